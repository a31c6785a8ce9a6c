/*
 * Lets the member edit company details (logo, name, address, contact person, contact, description
 * and up to five pictures) and save them. onCreate takes the Member from saved state, then the
 * intent, then AccountManager, and closes if none is found. initView binds the views and makes
 * each text field write its trimmed text straight into member, while displayCompanyInfo copies
 * member back into the views. Pictures picked through EasyImage arrive in onActivityResult: a logo
 * goes through Crop first, and a company picture is appended to member's picture list. Saving
 * hands member to the presenter, and onEditCompany stores it as the current member on success.
 */
package cn.solrirel.jmgc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.solrirel.jmgc.model.Member;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.presenter.SettingPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.LogUtil;
import cn.solrirel.jmgc.util.SharedPreferencesUtils;
import cn.solrirel.jmgc.util.ToastUtils;
import cn.solrirel.jmgc.view.TextChangeWatcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

@RequiresPresenter(SettingPresenter.class)
public class SettingActivity extends NucleusAppCompatActivity<SettingPresenter> implements View.OnClickListener {
    public static final String LOG_TAG = SettingActivity.class.getSimpleName();
    /**
     * Request codes; the two picture codes also go to EasyImage as its type, which the picker
     * callback switches on to tell a logo pick from a company picture.
     */
    private static final int REQUEST_MODIFY_PWD = 3;
    private static final int REQUEST_PIC_COMPANY = 2;
    private static final int REQUEST_PIC_LOGO = 1;

    private EditText etCompanyAddress;
    private EditText etCompanyCall;
    private EditText etCompanyDesc;
    private EditText etCompanyName;
    private EditText etCompanyPerson;
    private ImageView ivCompanyLogo;
    /**
     * The five picture slots in layout order; a slot's index is also the position of its picture
     * in member's picture list.
     */
    private ImageView[] ivImages;
    /**
     * The one copy being edited: text watchers and picture callbacks change it in place, and it is
     * saved into the instance state so edits survive recreation.
     */
    private Member member;
    /**
     * Visible only once there are three or more pictures.
     */
    private View vPicGroup1;

    private void beginCrop(Uri uri) {
        // The crop writes its output over the picked file, since source and destination are the
        // same URI; the result comes back in onActivityResult with Crop.REQUEST_CROP.
        Crop.of(uri, uri).start(this);
    }

    /**
     * Confirms removal of the company picture at index i.
     */
    private void confirmRemovePic(int i) {
        // Dismissing the dialog by touching outside leaves the picture list unchanged.
        new MaterialDialog.Builder(this).title(R.string.tips).content(R.string.cancel_order1).positiveText(R.string.confirm).negativeText(R.string.cancel).negativeColor(ContextCompat
            .getColor(this, R.color.colorPrimary)).canceledOnTouchOutside(true).onPositive((dialog, which) -> remove(i)).show();
    }

    private void displayCompanyInfo() {
        // The logo is drawn as a circle from whatever member holds, either a stored URL or the
        // local crop output.
        Glide.with(this).load(member.getCompanyLogo()).bitmapTransform(new CropCircleTransformation(this)).into(ivCompanyLogo);
        // Empty values skip setText, so a field keeps its current text; this keeps the phone
        // default that initView puts in the contact field.
        if (!TextUtils.isEmpty(member.getCompanyName())) {
            etCompanyName.setText(member.getCompanyName());
            // Moves the caret to the end of the restored name.
            etCompanyName.setSelection(etCompanyName.getText().toString().length());
        }
        if (!TextUtils.isEmpty(member.getCompanyAddress())) {
            etCompanyAddress.setText(member.getCompanyAddress());
        }
        if (!TextUtils.isEmpty(member.getCompanyPeople())) {
            etCompanyPerson.setText(member.getCompanyPeople());
        }
        if (!TextUtils.isEmpty(member.getContactType())) {
            etCompanyCall.setText(member.getContactType());
        }
        if (!TextUtils.isEmpty(member.getIntroduction())) {
            etCompanyDesc.setText(member.getIntroduction());
        }
        displayCompanyPic();
    }

    /**
     * Slots below the picture count show thumbnails, the slot at the count is the "add" button and
     * later slots are hidden. With 2 pictures, slots 0–1 show thumbnails, slot 2 shows the add
     * icon, slots 3–4 are invisible and pic_group_1 is gone. With 5 or more pictures every slot is
     * a thumbnail and there is no add slot.
     */
    private void displayCompanyPic() {
        int picCount;
        // A null picture list counts as zero pictures.
        if (member.getMemberPicPos() == null) {
            picCount = 0;
        } else {
            picCount = member.getMemberPicPos().size();
        }
        vPicGroup1.setVisibility(picCount >= 3 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < ivImages.length; i++) {
            if (i < picCount) {
                Glide.with(this).load(member.getMemberPicPos().get(i).getThumbUrl()).centerCrop().into(ivImages[i]);
                ivImages[i].setVisibility(View.VISIBLE);
            } else if (i == picCount) {
                ivImages[i].setVisibility(View.VISIBLE);
                ivImages[i].setImageResource(R.mipmap.ic_pic_add);
            } else {
                ivImages[i].setVisibility(View.INVISIBLE);
            }
            // The tag carries the slot index that onClick reads to choose between gallery and
            // picker.
            ivImages[i].setTag(R.id.jmgc_object_index, i);
            ivImages[i].setOnClickListener(SettingActivity.this);
            // The anonymous listener needs an effectively final copy of the loop index.
            int finalI = i;
            ivImages[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    confirmRemovePic(finalI);
                    // Consumed, so no click follows the long press.
                    return true;
                }
            });
        }
    }

    private void handleCrop(Intent intent) {
        // The cropped image's URI becomes the logo as a string, and the whole company info is
        // redrawn.
        Uri output = Crop.getOutput(intent);
        member.setCompanyLogo(output.toString());
        displayCompanyInfo();
    }

    private void imageGallery(String title) {
        // Opens nothing when there are no pictures.
        if (member.getMemberPicPos() == null || member.getMemberPicPos().isEmpty()) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        // The gallery gets every picture's thumbnail URL in list order, whichever slot was tapped.
        for (int i = 0; i < member.getMemberPicPos().size(); i++) {
            urls.add(member.getMemberPicPos().get(i).getThumbUrl());
        }
        Intent intent = new Intent(this, JmFulImageGalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("KEY_IMAGES", new ArrayList<>(urls));
        bundle.putString("KEY_TITLE", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void pickPic(int requestType) {
        // Starts with nothing preselected; item 0 opens the gallery and any other item the camera,
        // and requestType travels through EasyImage to the picker callback.
        new MaterialDialog.Builder(this).title(R.string.choose_pic_title).items(R.array.choose_pic).itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                if (which == 0) {
                    EasyImage.openGallery(SettingActivity.this, requestType);
                    return true;
                }
                EasyImage.openCamera(SettingActivity.this, requestType);
                return true;
            }
        }).canceledOnTouchOutside(true).autoDismiss(true).show();
    }

    public void initView() {
        this.ivCompanyLogo = (ImageView) findViewById(R.id.company_logo);
        findViewById(R.id.company_logo_group).setOnClickListener(this);
        this.etCompanyName = (EditText) findViewById(R.id.company_name);
        this.etCompanyName.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher writes on every change, so member always matches the fields and
                // saving needs no separate read of the views.
                member.setCompanyName(etCompanyName.getText().toString().trim());
            }
        });
        this.etCompanyAddress = (EditText) findViewById(R.id.company_address);
        this.etCompanyAddress.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                member.setCompanyAddress(etCompanyAddress.getText().toString().trim());
            }
        });
        this.etCompanyPerson = (EditText) findViewById(R.id.company_person);
        this.etCompanyPerson.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                member.setCompanyPeople(etCompanyPerson.getText().toString().trim());
            }
        });
        this.etCompanyCall = (EditText) findViewById(R.id.company_call);
        // Defaults the contact field to the phone number stored at sign-in, and a member without a
        // contact takes it as one. displayCompanyInfo later replaces it if member has a contact.
        this.etCompanyCall.setText(SharedPreferencesUtils.getString(this, "phone"));
        if (TextUtils.isEmpty(member.getContactType())) {
            member.setContactType(etCompanyCall.getText().toString().trim());
        }
        this.etCompanyCall.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                member.setContactType(etCompanyCall.getText().toString().trim());
            }
        });
        this.etCompanyDesc = (EditText) findViewById(R.id.company_desc);
        this.etCompanyDesc.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                member.setIntroduction(etCompanyDesc.getText().toString().trim());
            }
        });
        this.vPicGroup1 = findViewById(R.id.pic_group_1);
        // The order here must match the order of member's picture list, since slot i shows picture
        // i.
        this.ivImages = new ImageView[]{(ImageView) findViewById(R.id.company_pic_0), (ImageView) findViewById(R.id.company_pic_1), (ImageView) findViewById(R.id.company_pic_2),
            (ImageView) findViewById(R.id.company_pic_3), (ImageView) findViewById(R.id.company_pic_4)};
        findViewById(R.id.modify_pwd).setOnClickListener(this);
        findViewById(R.id.sign_out).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a password change the stored member is cleared and the screen closes.
        if (requestCode == REQUEST_MODIFY_PWD && resultCode == RESULT_OK) {
            AccountManager.getInstance().getMemberPref().set(null);
            finish();
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            handleCrop(data);
        } else {
            // All other results go to EasyImage; picker errors are ignored.
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onImagePicked(File file, EasyImage.ImageSource imageSource, int type) {
                    LogUtil.d(LOG_TAG, file.getAbsolutePath());
                    switch (type) {
                        case REQUEST_PIC_LOGO:
                            // A logo is cropped before use; the redraw below still runs now, so
                            // the logo changes only after the crop result arrives.
                            beginCrop(Uri.fromFile(file));
                            break;
                        case REQUEST_PIC_COMPANY:
                            // A new picture carries only the local file URI as its URL; the list
                            // is created on first use.
                            Pic pic = new Pic();
                            pic.setUrl(Uri.fromFile(file).toString());
                            if (member.getMemberPicPos() == null) {
                                member.setMemberPicPos(new ArrayList<>());
                            }
                            member.getMemberPicPos().add(pic);
                            break;
                    }
                    displayCompanyInfo();
                }

                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource imageSource, int type) {
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.company_logo_group) {
            pickPic(REQUEST_PIC_LOGO);
        } else if (view.getId() == R.id.modify_pwd) {
            startActivityForResult(new Intent(this, ModifyPwdActivity.class), REQUEST_MODIFY_PWD);
        } else if (view.getId() == R.id.sign_out) {
            AccountManager.getInstance().getMemberPref().set(null);
            finish();
        } else if (view.getTag(R.id.jmgc_object_index) != null) {
            int index = (Integer) view.getTag(R.id.jmgc_object_index);
            // The slot whose index equals the picture count is the add button and opens the
            // picker; any other slot opens the gallery. With 2 pictures, slot 2 picks and slot 0
            // opens the gallery; with a null list every slot picks.
            if (member.getMemberPicPos() != null && index != member.getMemberPicPos().size()) {
                imageGallery(getString(R.string.company_pic));
            } else {
                pickPic(REQUEST_PIC_COMPANY);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActivityUtils.initToolbar(this, null, R.string.setting, true);
        // Saved state wins over the intent, so edits made before recreation are kept.
        if (savedInstanceState != null) {
            this.member = (Member) savedInstanceState.getSerializable("INTENT_MEMBER");
        } else if (getIntent() != null) {
            this.member = (Member) getIntent().getSerializableExtra("INTENT_MEMBER");
        }
        if (this.member == null) {
            this.member = AccountManager.getInstance().getCurrentMember();
        }
        if (this.member == null) {
            finish();
            return;
        }
        // initView must run first because displayCompanyInfo writes into the views it binds.
        initView();
        displayCompanyInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    /**
     * On success the edited member becomes the stored current member and the screen closes; on
     * failure it stays open with the server's error toasted.
     */
    public void onEditCompany(AbsServerRes absServerRes) {
        if (absServerRes.isSuccess()) {
            ToastUtils.show(this, R.string.save_success);
            AccountManager.getInstance().getMemberPref().set(this.member);
            finish();
            return;
        }
        absServerRes.toastTipErrorMsg();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.save) {
            return super.onOptionsItemSelected(menuItem);
        }
        // A loading dialog is shown before the save request is sent.
        getPresenter().showLoadingDialog(this);
        getPresenter().saveCompanyInfo(this.member);
        return true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the intent extra, so onCreate reads both the same way.
        outState.putSerializable("INTENT_MEMBER", this.member);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void remove(int i) {
        // The "add picture" slot has no picture behind it
        if (member.getMemberPicPos() == null || i >= member.getMemberPicPos().size()) {
            return;
        }
        // Removes by index; only the pictures are redrawn.
        member.getMemberPicPos().remove(i);
        displayCompanyPic();
    }
}
