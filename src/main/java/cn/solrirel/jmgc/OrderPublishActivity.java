/*
 * Base screen for posting a text and pictures about an order. A subclass calls initPublishView
 * from onCreate, which reads the order, sets up the three picture slots and wires the submit
 * button. Submitting shows the loading dialog and hands the text to the subclass's submit, and the
 * subclass reports the server's answer through onSubmitted. A picture is added through a
 * gallery-or-camera dialog and EasyImage: each picked file is appended to pics, and displayPics
 * redraws the slots from the size of that list.
 */
package cn.solrirel.jmgc;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.presenter.RxJmgcPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nucleus.view.NucleusAppCompatActivity;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * What the comment and complaint screens share: a text and up to three pictures about the order of the
 * INTENT_ORDER extra, sent with the loading dialog shown, and RESULT_OK once the server has it.
 */
public abstract class OrderPublishActivity<P extends RxJmgcPresenter<?>> extends NucleusAppCompatActivity<P> {

    /**
     * The same request code is used for gallery and camera; onActivityResult passes every result
     * to EasyImage without checking the code itself.
     */
    private static final int REQ_PIC = 1;

    /**
     * Read from INTENT_ORDER in initPublishView; it is null if the extra is missing.
     */
    protected Order order;
    /**
     * Pictures picked so far, in order, each holding a file URI as its url. Its size decides which
     * slot is the add button.
     */
    protected final List<Pic> pics = new ArrayList<>();
    /**
     * Created in initPublishView; displayPics uses it, so initPublishView must run before the
     * first redraw.
     */
    private ImageView[] ivPics;

    /**
     * Called from onCreate: the layout, the title, the text's hint and the pictures.
     */
    protected void initPublishView(int titleRes, int hintRes) {
        setContentView(R.layout.activity_order_publish);
        ActivityUtils.initToolbar(this, null, titleRes, true);

        order = (Order) getIntent().getSerializableExtra("INTENT_ORDER");
        ((EditText) findViewById(R.id.content)).setHint(hintRes);
        ivPics = new ImageView[]{(ImageView) findViewById(R.id.pic_0), (ImageView) findViewById(R.id.pic_1),
                (ImageView) findViewById(R.id.pic_2)};
        displayPics();

        // The text is passed as typed, without trimming, and the dialog is shown before the
        // subclass sends anything.
        findViewById(R.id.submit).setOnClickListener(v -> {
            getPresenter().showLoadingDialog(this);
            submit(((EditText) findViewById(R.id.content)).getText().toString());
        });
    }

    /**
     * Hands the text, with the order and the pictures, to the presenter.
     */
    protected abstract void submit(String content);

    /**
     * On failure the screen stays open with its text and pictures, so the user can send again.
     */
    protected void onSubmitted(AbsServerRes res, int successRes) {
        if (res.isSuccess()) {
            ToastUtils.show(this, successRes);
            setResult(RESULT_OK);
            finish();
        } else {
            res.toastTipErrorMsg();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The picked pictures, then the add slot while there is room.
     */
    private void displayPics() {
        // Worked case: with one picture, slot 0 shows it, slot 1 is the clickable add button and
        // slot 2 is invisible. With three pictures, every slot shows a picture and none of them is
        // clickable, which caps the count at three.
        for (int i = 0; i < ivPics.length; i++) {
            ivPics[i].setVisibility(i <= pics.size() ? View.VISIBLE : View.INVISIBLE);
            // The null listener also clears the handler from a slot that was the add button before
            // the last pick.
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
                    // Item 0 of the choose_pic array opens the gallery; any other item opens the
                    // camera.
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
        // EasyImage checks the request itself. Only onImagePicked is overridden here, so cancel
        // and error cases keep DefaultCallback's behaviour.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                Pic pic = new Pic();
                // The local file is kept as a file URI string in the same url field that server
                // pictures use.
                pic.setUrl(Uri.fromFile(imageFile).toString());
                pics.add(pic);
                displayPics();
            }
        });
    }
}
