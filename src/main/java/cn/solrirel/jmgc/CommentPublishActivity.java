package cn.solrirel.jmgc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import cn.solrirel.jmgc.model.Comment;
import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.presenter.CommentPublishPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Comments on the finished order of the INTENT_ORDER extra with stars, text and up to three
 * pictures, and returns RESULT_OK once the server has it.
 */
@RequiresPresenter(CommentPublishPresenter.class)
public class CommentPublishActivity extends NucleusAppCompatActivity<CommentPublishPresenter> {

    private static final int REQ_PIC = 1;

    private Order order;
    private final List<Pic> pics = new ArrayList<>();
    private ImageView[] ivPics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_publish);
        ActivityUtils.initToolbar(this, null, R.string.comment_publish, true);

        order = (Order) getIntent().getSerializableExtra("INTENT_ORDER");
        ((EditText) findViewById(R.id.content)).setHint(R.string.input_comment);
        ivPics = new ImageView[]{(ImageView) findViewById(R.id.pic_0), (ImageView) findViewById(R.id.pic_1),
                (ImageView) findViewById(R.id.pic_2)};
        displayPics();

        findViewById(R.id.submit).setOnClickListener(v -> {
            Comment comment = new Comment();
            comment.setOrderId(order.getOrderId());
            comment.setResourceId(order.getResourceId());
            comment.setStar((int) ((RatingBar) findViewById(R.id.stars)).getRating());
            comment.setCotent(((EditText) findViewById(R.id.content)).getText().toString());
            comment.setMemberEvaluactionPicPos(new ArrayList<>(pics));

            getPresenter().showLoadingDialog(this);
            getPresenter().submit(comment);
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void onSubmitComment(AbsServerRes res) {
        if (res.isSuccess()) {
            ToastUtils.show(this, R.string.comment_success);
            setResult(RESULT_OK);
            finish();
        } else {
            res.toastTipErrorMsg();
        }
    }

    /**
     * The picked pictures, then the add slot while there is room.
     */
    private void displayPics() {
        for (int i = 0; i < ivPics.length; i++) {
            ivPics[i].setVisibility(i <= pics.size() ? View.VISIBLE : View.INVISIBLE);
            ivPics[i].setOnClickListener(i == pics.size() ? v -> pickPic() : null);
            if (i < pics.size()) {
                Glide.with(this).load(pics.get(i).getThumbUrl()).placeholder(R.mipmap.default_pic).centerCrop().into(ivPics[i]);
            } else if (i == pics.size()) {
                ivPics[i].setImageResource(R.mipmap.ic_pic_add);
            }
        }
    }

    private void pickPic() {
        new MaterialDialog.Builder(this)
                .title(R.string.choose_pic_title)
                .items(R.array.choose_pic)
                .itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
                    if (which == 0) {
                        EasyImage.openGallery(this, REQ_PIC);
                    } else {
                        EasyImage.openCamera(this, REQ_PIC);
                    }
                    return true;
                })
                .canceledOnTouchOutside(true)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                Pic pic = new Pic();
                pic.setUrl(Uri.fromFile(imageFile).toString());
                pics.add(pic);
                displayPics();
            }
        });
    }
}
