/*
 * Form for publishing a new resource or editing one passed in, with all input gathered in one
 * Resource object. On start that object comes from saved state, else from the intent (edit mode),
 * else it is created with the current city; contact fields are then filled from stored preferences
 * or the member profile. Text watchers write typed text back into the object, and the pickers
 * (date dialog, city and place activities, parameter dialog, photo picker) change it and then call
 * displayResourceInfo or displayResourcePics to redraw. Submit checks the fields in a fixed order
 * and stops at the first missing one; the presenter then sends the object, and onSubmitRes stores
 * the contact and closes on success.
 */
package cn.solrirel.jmgc;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrirel.jmgc.data.CategoryProvider;
import cn.solrirel.jmgc.dialog.ParamEditDialog;
import cn.solrirel.jmgc.model.City;
import cn.solrirel.jmgc.model.NearPoi;
import cn.solrirel.jmgc.model.Param;
import cn.solrirel.jmgc.model.ParamSet;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.model.Place;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.SubPlace;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.presenter.ResourcePublishPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.LogUtil;
import cn.solrirel.jmgc.util.SharedPreferencesUtils;
import cn.solrirel.jmgc.util.ToastUtils;
import cn.solrirel.jmgc.util.ValidateUtil;
import cn.solrirel.jmgc.view.TextChangeWatcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

@RequiresPresenter(ResourcePublishPresenter.class)
public class ResourcePublishActivity extends NucleusAppCompatActivity<ResourcePublishPresenter> implements View.OnClickListener {
    private static final String LOG_TAG = ResourcePublishActivity.class.getSimpleName();

    /**
     * Request codes told apart in onActivityResult; REQ_PIC goes to EasyImage for gallery and
     * camera.
     */
    private static final int REQ_CITY = 1;
    private static final int REQ_PLACE = 2;

    private static final int REQ_PIC = 4;

    private TextView tvStartDate;
    private TextView tvCity;
    private TextView tvPlace;


    /**
     * Eight picture slots; the array index is also the tag that onClick reads back.
     */
    private ImageView[] ivImages;

    private EditText etPeople;

    private EditText etContactPhone;

    /**
     * Rows of slots, shown only once 3 (first) or 6 (second) pictures exist.
     */
    private View vPicGroup1;
    private View vPicGroup2;

    private TextView tvCategoriesParam;

    private TextView tvPrice;

    private EditText etNote;

    private EditText etSubPlace;


    /**
     * The single object the form edits and submits; onSaveInstanceState stores it under the same
     * key the intent uses.
     */
    private Resource resource;


    /**
     * City chosen on this screen or taken from an edited resource; passed to the place picker and
     * null until known.
     */
    private City selectedCity;

    /**
     * True only when a resource came from the intent on a fresh start; a restored instance leaves
     * it false. It tells mergeParamList how to treat existing parameters.
     */
    private boolean forEdit;
    private ParamEditDialog paramEditdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_res);

        // Saved state wins over the intent, so edits survive recreation.
        if (savedInstanceState != null) {
            resource = (Resource) savedInstanceState.getSerializable("INTENT_RESOURCE");

        } else {
            resource = (Resource) getIntent().getSerializableExtra("INTENT_RESOURCE");
            forEdit = resource != null;

        }

        if (resource == null) {
            resource = new Resource();

            // The stored current city may be null, and then the new resource has no city.
            City city = AccountManager.getInstance().getCurrentCityPref().get();

            if (city != null) {
                resource.setCityId(city.getId());
                resource.setCityName(city.getCnName());
            }
        } else {
            if (resource.getCityId() != 0) {
                selectedCity = new City(resource.getCityId(), resource.getCityName());
            }
        }


        // A stored contact name replaces the resource's own, even when editing; the member profile
        // is used only when none is stored.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getContactPeoPre().get())) {
            resource.setContactPeople(AccountManager.getInstance().getContactPeoPre().get());
        }else {
            resource.setContactPeople(AccountManager.getInstance().getCurrentMember().getCompanyPeople());
        }

        if (!TextUtils.isEmpty(AccountManager.getInstance().getContactPhoPre().get())) {
            resource.setContactPhone(AccountManager.getInstance().getContactPhoPre().get());
        }else {
            resource.setContactPhone(AccountManager.getInstance().getCurrentMember().getContactType());
        }



        // An id of 0 marks a resource that is not on the server yet, which picks the publish title
        // rather than the edit title.
        ActivityUtils.initToolbar(this,null, resource.getId() == 0 ? R.string.resource_publish : R.string.resource_edit, true);

        // initView must come first: both display methods write into the views it looks up.
        initView();

        displayResourceInfo();

        displayResourcePics();


    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("INTENT_RESOURCE", resource);
    }


    private void initView() {
        tvStartDate = (TextView) findViewById(R.id.resource_start_date);
        tvCity = (TextView) findViewById(R.id.resource_city);
        // The city label shows the first two characters of the stored city; displayResourceInfo
        // then replaces it if the resource has a city name.
        String city = SharedPreferencesUtils.getString(this,"city");
        tvCity.setText(city.substring(0, 2));
        tvPlace = (TextView) findViewById(R.id.resource_place);
        etSubPlace = (EditText) findViewById(R.id.resource_sub_place);
        // Each watcher copies trimmed text into the resource, including text set from code, so
        // display calls also write their values back.
        etSubPlace.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (resource != null) {
                    resource.setSubPlaceName(etSubPlace.getText().toString().trim());
                }
            }
        });
        tvCategoriesParam = (TextView) findViewById(R.id.resource_param);
        etPeople = (EditText) findViewById(R.id.resource_people);
        etPeople.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (resource != null) {
                    resource.setContactPeople(etPeople.getText().toString().trim());
                }
            }
        });


        etContactPhone = (EditText) findViewById(R.id.resource_contact_phone);
        // A stored phone is prefilled and copied into the resource only when it is exactly 11
        // characters; any other length waits for the watcher.
        etContactPhone.setText(SharedPreferencesUtils.getString(this,"phone"));
        if (etContactPhone.getText().toString().trim().length() == 11) {
            resource.setContactPhone(etContactPhone.getText().toString().trim());
        }
        etContactPhone.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (resource != null) {
                    resource.setContactPhone(etContactPhone.getText().toString().trim());
                }
            }
        });


        tvPrice = (TextView) findViewById(R.id.resource_price);
        etNote = (EditText) findViewById(R.id.resource_note);
        etNote.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (resource != null) {
                    resource.setRemark(etNote.getText().toString().trim());
                }
            }
        });


        vPicGroup1 = findViewById(R.id.pic_group_1);

        vPicGroup2 = findViewById(R.id.pic_group_2);


        // Slots in display order, 0 to 7.
        ivImages = new ImageView[]{(ImageView) findViewById(R.id.company_pic_0), (ImageView) findViewById(R.id.company_pic_1), (ImageView) findViewById(R.id.company_pic_2), (ImageView) findViewById(R.id.company_pic_3), (ImageView) findViewById(R.id.company_pic_4), (ImageView) findViewById(R.id.company_pic_5)
        ,(ImageView) findViewById(R.id.company_pic_6), (ImageView) findViewById(R.id.company_pic_7)
        };

        // All these views share onClick, which tells them apart by id.
        tvStartDate.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvPlace.setOnClickListener(this);
        tvCategoriesParam.setOnClickListener(this);
        tvPrice.setOnClickListener(this);

        findViewById(R.id.resource_submit).setOnClickListener(this);
    }


    private void displayResourceInfo() {
        // A start date of 0 means unset. A date that is not in the future shows a toast instead of
        // the date; the other fields are displayed either way.
        if (resource.getStartDate() != 0) {

            if (resource.getStartDate() <= System.currentTimeMillis()) {
                ToastUtils.show(this, R.string.input_resource_start_date1);
            } else {
                tvStartDate.setText(DateFormat.format(getString(R.string.time_resource_format), new Date(resource.getStartDate())));
            }

        }

        if (!TextUtils.isEmpty(resource.getCityName())) {
            tvCity.setText(resource.getCityName());

        }

        if (!TextUtils.isEmpty(resource.getPlaceName())) {
            tvPlace.setText(resource.getPlaceName());

        }

        if (!TextUtils.isEmpty(resource.getSubPlaceName())) {
            etSubPlace.setText(resource.getSubPlaceName());
        }


        if (!TextUtils.isEmpty(resource.getContactPeople())) {
            etPeople.setText(resource.getContactPeople());
        }

        if (!TextUtils.isEmpty(resource.getContactPhone())) {
            etContactPhone.setText(resource.getContactPhone());
        }

        if (!TextUtils.isEmpty(resource.getRemark())) {
            etNote.setText(resource.getRemark());
        }

        // Parameters show as one summary string built by the resource.
        if (resource.getParameterList() != null) {
            tvCategoriesParam.setText(resource.getCategoriesParamsStr());
        }


        // A price of 0 counts as unset and leaves the label untouched.
        if (resource.getPrice() != 0) {
            tvPrice.setText(String.valueOf(resource.getPrice()));

        }


    }

    /**
     * Lays out slots by picture count: slots below the count get thumbnails, the slot at the count
     * gets the add icon, later ones are invisible. Example: 4 pictures show row 1 but not row 2,
     * fill slots 0 to 3, put the add icon in slot 4 and hide 5 to 7. With 8 pictures no add slot
     * remains.
     */
    private void displayResourcePics() {
        int picCnt = 0;
        if (resource.getResourcesPicPoList() != null) {
            picCnt = resource.getResourcesPicPoList().size();
        }

        vPicGroup1.setVisibility(picCnt >= 3 ? View.VISIBLE : View.GONE);
        vPicGroup2.setVisibility(picCnt >= 6 ? View.VISIBLE : View.GONE);

        for (int i = 0; i < ivImages.length; i++) {
            if (i < picCnt) {
                Glide.with(this).load(resource.getResourcesPicPoList().get(i).getThumbUrl()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).centerCrop().into(ivImages[i]);
                ivImages[i].setVisibility(View.VISIBLE);
            } else if (i == picCnt) {
                ivImages[i].setVisibility(View.VISIBLE);
                ivImages[i].setImageResource(R.mipmap.ic_pic_add);
            }else {
                ivImages[i].setVisibility(View.INVISIBLE);
            }

            // onClick reads this index to decide between adding a picture and opening the gallery.
            ivImages[i].setTag(R.id.jmgc_object_index, i);
            ivImages[i].setOnClickListener(this);

            // A final copy so the listener keeps this slot's index.
            final int finalI = i;

            ivImages[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (resource.getResourcesPicPoList() != null && finalI < resource.getResourcesPicPoList().size()) {
                        confirmRemovePic(finalI);
                        // Consumed, so no click opens the gallery behind the dialog.
                        return true;
                    }
                    // On the add slot the long press stays unconsumed, so the normal click can
                    // still follow it.
                    return false;
                }
            });
        }

    }

    /**
     * Asks for confirmation before removing the picture at index, then redraws the slots so later
     * pictures shift down.
     */
    private void confirmRemovePic(int index) {
        new MaterialDialog.Builder(this)
                .title(R.string.tips)
                .content(R.string.cancel_order1)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .canceledOnTouchOutside(true)
                .onPositive((dialog, which) -> {
                    // The int argument removes by position, not by object.
                    resource.getResourcesPicPoList().remove(index);
                    displayResourcePics();

                })
                .show();
    }

    private void pickPlace() {
        Intent intent = new Intent(this, SelectPlaceMapActivity.class);
        // May carry a null city when none has been chosen here.
        intent.putExtra(SelectCityActivity.CITY_SELECTED, selectedCity);

        startActivityForResult(intent, REQ_PLACE);
    }


    /**
     * The result lands in onActivityResult, which opens the place picker next.
     */
    private void pickCity() {
        Intent intent = new Intent(this, SelectCityActivity.class);

        startActivityForResult(intent, REQ_CITY);
    }


    private void pickDate() {
        Calendar calendar = Calendar.getInstance();
        // default to one day from now
        calendar.setTime(new Date(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS));
        // The picked day is set to local midnight before comparing with now. Example: picking
        // today gives a midnight already past and is refused; picking tomorrow is accepted.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            Calendar selectCal = Calendar.getInstance();
            selectCal.set(Calendar.YEAR, year);
            selectCal.set(Calendar.MONTH, monthOfYear);
            selectCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectCal.set(Calendar.HOUR_OF_DAY, 0);
            selectCal.set(Calendar.MINUTE, 0);
            selectCal.set(Calendar.SECOND, 0);
            selectCal.set(Calendar.MILLISECOND, 0);
            long date = selectCal.getTimeInMillis();
            // A day that is not in the future is refused, and the day picked before stays.
            if (date <= System.currentTimeMillis()) {
                ToastUtils.show(this, R.string.input_resource_start_date1);
                return;
            }

            resource.setStartDate(date);
            // Start and end share one day.
            resource.setEndDate(date);

            displayResourceInfo();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setTitle(R.string.resource_date);
        datePickerDialog.show();
    }

    /**
     * 图片选择
     */
    private void pickPic() {
        // Item 0 opens the gallery and any other item the camera; the photo returns through
        // onActivityResult under REQ_PIC.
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
                .autoDismiss(true)
                .show();
    }

    private void editParams() {
        // Builds the editable list from all categories merged with the resource's current
        // parameters; a null result only shows a toast.
        CategoryProvider.loadCategories()
                .subscribe(categories -> {
                    if (categories != null) {
                        Param.ParamsList paramsList = new Param.ParamsList(categories);

                        paramsList.mergeParamList(resource.getParameterList(), forEdit);

                        paramEditdialog = new ParamEditDialog(this, paramsList, view -> {

                            // On confirm the dialog's list is reduced to valid entries, which
                            // replace the parameters, and the price becomes their total.
                            Param.ParamsList newParamsList = paramEditdialog.getParamList().generateValidateList();

                            resource.setResourcesParametersDto(new ParamSet(newParamsList));

                            resource.setPrice(newParamsList.getTotalPrice());

                            displayResourceInfo();

                        });

                        paramEditdialog.show();



                    }else {
                        ToastUtils.show(this, R.string.category_load_fail);
                    }
                });
    }

    /**
     * Opens a full-screen gallery of every picture's thumbnail with the given title; nothing
     * happens when there are no pictures.
     */
    private void imageGallery(String title) {
        if (resource.getResourcesPicPoList() != null) {
            if (!resource.getResourcesPicPoList().isEmpty()) {
                List<String> list = new ArrayList<>();

                for (int i = 0; i < resource.getResourcesPicPoList().size(); i++) {
                    list.add(resource.getResourcesPicPoList().get(i).getThumbUrl());
                }

                Intent intent = new Intent(this, JmFulImageGalleryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("KEY_IMAGES", new ArrayList<>(list));
                bundle.putString("KEY_TITLE", title);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A chosen city is stored and shown, and the place picker opens right after, so city and
        // place are picked in one pass.
        if (requestCode == REQ_CITY && resultCode == RESULT_OK && data != null) {

            selectedCity = (City) data.getSerializableExtra("CITY_SELECTED");

            resource.setCityName(selectedCity.getCnName());
            resource.setCityId(selectedCity.getId());

            displayResourceInfo();

            pickPlace();
        } else if (requestCode == REQ_PLACE && resultCode == RESULT_OK && data != null && data.hasExtra(SelectPlaceActivity.PLACE_SELECTED)) {

            // A place from the city's list, with the area picked after it, if any.
            Place place = (Place) data.getSerializableExtra(SelectPlaceActivity.PLACE_SELECTED);
            // Absent when no area was chosen; the sub-place name then keeps its earlier value.
            SubPlace subPlace = (SubPlace) data.getSerializableExtra(SelectSubPlaceActivity.SUB_PLACE_SELECTED);

            resource.setPlaceName(place.getName());
            resource.setPlaceId(place.getId());
            // The server fills in the address and position of a place from the list.
            resource.setPlaceAddress(null);
            resource.setLng(null);
            resource.setLat(null);
            if (subPlace != null) {
                resource.setSubPlaceName(subPlace.getName());
            }

            displayResourceInfo();

        } else if (requestCode == REQ_PLACE && resultCode == RESULT_OK && data != null) {

            // Without a list place, the result is a nearby map point, which carries its own
            // address and coordinates.
            NearPoi nearPoi = (NearPoi) data.getSerializableExtra("INTENT_POI");

            resource.setPlaceName(nearPoi.getName());
            resource.setPlaceAddress(nearPoi.getAddress());
            resource.setPlaceId(nearPoi.getId());
            resource.setLng(String.valueOf(nearPoi.getLng()));
            resource.setLat(String.valueOf(nearPoi.getLat()));

            displayResourceInfo();

        }

        // Runs after the branches above for every result; a picked file becomes a new picture
        // whose url is its file URI, and the slots are redrawn.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                LogUtil.d(LOG_TAG, imageFile.getAbsolutePath());

                Pic pic = new Pic();
                pic.setUrl(Uri.fromFile(imageFile).toString());

                // The list is created on first use, since a new resource may have none.
                if (resource.getResourcesPicPoList() == null) {
                    resource.setResourcesPicPoList(new ArrayList<>());
                }

                resource.getResourcesPicPoList().add(pic);

                displayResourcePics();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Views with an id are matched first; a view carrying the slot tag is handled next.
        if (v.getId() == R.id.resource_start_date) {
            pickDate();
        } else if (v.getId() == R.id.resource_city) {
            pickCity();
        } else if (v.getId() == R.id.resource_place) {
            // The city picker runs first only when no city was chosen and the label is empty; the
            // label text set in initView also lets the place picker open.
            if (selectedCity == null && tvCity.getText().length() == 0) {
                pickCity();

            } else {
                pickPlace();

            }
        } else if (v.getId() == R.id.resource_param || v.getId() == R.id.resource_price) {

            editParams();

        } else if (v.getTag(R.id.jmgc_object_index) != null) {

            // The index equal to the picture count is the add slot; with no list at all, slot 0 is
            // that slot.
            int index = (Integer) v.getTag(R.id.jmgc_object_index);

            if (resource.getResourcesPicPoList() == null || index == resource.getResourcesPicPoList().size()) {
                pickPic();
            } else {
                imageGallery(getString(R.string.order_pic));
            }

        } else if (v.getId() == R.id.resource_submit) {

            // Checks run in order and the first failure shows its toast and stops the submit.
            if (resource.getStartDate() == 0) {
                ToastUtils.show(this, R.string.input_resource_start_date);
                return;
            }

            if (resource.getStartDate() == 0) {
                ToastUtils.show(this, R.string.input_resource_end_date);
                return;
            }

            if (resource.getCityId() == 0) {
                ToastUtils.show(this, R.string.input_resource_city);
                return;
            }

            // A place passes with either an id or a name.
            if (resource.getPlaceId() == 0&& StringUtils.isEmpty(resource.getPlaceName())) {
                ToastUtils.show(this, R.string.input_resource_place);
                return;
            }

            if (TextUtils.isEmpty(resource.getContactPeople())) {
                ToastUtils.show(this, R.string.input_resource_people);
                return;
            }

            if (TextUtils.isEmpty(resource.getContactPhone())) {
                ToastUtils.show(this, R.string.input_resource_contact);
                return;
            }

            // Beyond being present, the phone must pass the mobile-number check.
            if (!ValidateUtil.isMobile(resource.getContactPhone())) {
                ToastUtils.show(this, R.string.input_resource_contact);
                return;
            }

            if (resource.getParameterList() == null || resource.getParameterList().isEmpty()) {
                ToastUtils.show(this, R.string.input_resource_param);
                return;
            }

            if (resource.getResourcesPicPoList() == null || resource.getResourcesPicPoList().isEmpty()) {
                ToastUtils.show(this, R.string.input_resource_pic);
                return;
            }

            // The loading dialog opens before the request; the reply arrives in onSubmitRes.
            getPresenter().showLoadingDialog(this);

            getPresenter().submitResource(resource);
        }
    }

    /**
     * On success the contact is stored for the next form, a message matching new or edited is
     * shown and the caller gets RESULT_OK; otherwise the response shows its own error.
     */
    public void onSubmitRes(BaseServerRes<?> resp) {

        if (resp.isSuccess()) {
            // The next resource's form starts from this contact.
            AccountManager.getInstance().getContactPeoPre().set(resource.getContactPeople());
            AccountManager.getInstance().getContactPhoPre().set(resource.getContactPhone());
            ToastUtils.show(this, resource.getId() == 0 ? R.string.resource_publish_success: R.string.resource_edit_success);
            setResult(RESULT_OK);
            finish();
        } else {
            resp.toastTipErrorMsg();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
