/*
 * Shows the user's profile header and a menu of account actions. The member field is this screen's
 * login state: it stays null until onMember supplies one, and isUserLogin looks only at it.
 * onMember switches between the anonymous and logged-in header areas and fills in avatar, name,
 * verification state and the publish label. Most menu items send a user without a member to
 * sign-in. Refreshes, from a pull or after ApplyActivity returns OK, ask the presenter for member
 * info. The reply in onRefreshMemberInfo is written to AccountManager's member preference, not
 * into the field.
 */
package cn.solrirel.jmgc.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrirel.jmgc.AboutActivity;
import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.ApplyActivity;
import cn.solrirel.jmgc.FeedbackActivity;
import cn.solrirel.jmgc.MyBillFilterActivity;
import cn.solrirel.jmgc.MyCommentActivity;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.SettingActivity;
import cn.solrirel.jmgc.SignInActivity;
import cn.solrirel.jmgc.SupplierOrderActivity;
import cn.solrirel.jmgc.model.Member;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.presenter.MinePresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.DataCleanUtils;
import cn.solrirel.jmgc.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusSupportFragment;

@RequiresPresenter(MinePresenter.class)
public class MineFragment extends NucleusSupportFragment<MinePresenter> implements View.OnClickListener {

    /**
     * Request code for ApplyActivity. Only this code together with RESULT_OK triggers a member
     * refresh.
     */
    private static final int REQUEST_APPLY = 1;
    private View vAnonymousUser;
    private View vLoginUser;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView ivAvatar;
    private TextView tvNickName;
    private TextView tvVerifyState;
    private TextView tvPublish;
    private Member member;

    /**
     * Depends only on the member field set through onMember, not on AccountManager.isUserLogin,
     * which the other fragments check.
     */
    private boolean isUserLogin() {
        return member != null;
    }

    private void jumpToSettingActivity() {
        if (isUserLogin()) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            // The member is passed whole as the "INTENT_MEMBER" extra. putExtra only accepts it
            // because Member is Serializable or Parcelable.
            intent.putExtra("INTENT_MEMBER", member);
            startActivity(intent);
        } else {
            jumpToSignActivity(getActivity());
        }
    }

    /**
     * Static, so code outside this fragment can open sign-in with any Context; callers here pass
     * the host activity.
     */
    public static void jumpToSignActivity(Context context) {
        context.startActivity(new Intent(context, SignInActivity.class));
    }

    /**
     * Returns true only when CALL_PHONE is already granted and the call was started. ACTION_CALL
     * dials at once, unlike ACTION_DIAL. A false result means nothing happened and the caller has
     * to ask for the permission.
     */
    private boolean makeContactCall() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.contact_phone_number)
            )));
            return true;
        }
        return false;
    }

    /**
     * Does nothing while member is null. The name shown falls back to the phone number when the
     * company name is null or "", since TextUtils.isEmpty covers both.
     */
    private void showMemberInfo() {
        if (member != null) {
            Glide.with(this).load(member.getCompanyLogo()).bitmapTransform(new CropCircleTransformation
                    (getContext())).placeholder(
                    R.mipmap.ic_default_avatar).error(R.mipmap.ic_default_avatar).into(ivAvatar);
            if (!TextUtils.isEmpty(member.getCompanyName())) {
                tvNickName.setText(member.getCompanyName());
            } else {
                tvNickName.setText(member.getPhone());
            }
            // Producers count as verified and get the "my publish" label. Everyone else gets the
            // "intent publish" label and a state taken from the apply record.
            if (member.isProduces()) {
                tvVerifyState.setText(R.string.member_verified_ok);
                tvPublish.setText(R.string.my_publish);
            } else {
                // Maps the apply record to a state. A null record, or one that isNotVerify, shows
                // not-verified. A verifying record shows verifying, and a rejected one shows
                // rejected. Any other status also falls through to not-verified.
                if (member.getMemberApplyPo() != null && !member.getMemberApplyPo().isNotVerify()) {
                    if (member.getMemberApplyPo().isVerifying()) {
                        tvVerifyState.setText(R.string.member_verifying);
                    } else if (member.getMemberApplyPo().isVerifyReject()) {
                        tvVerifyState.setText(R.string.member_verified_reject);
                    } else {
                        tvVerifyState.setText(R.string.member_verified_no);
                    }
                } else {
                    tvVerifyState.setText(R.string.member_verified_no);
                }
                tvPublish.setText(R.string.intent_publish);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or failed application leaves the current member untouched.
        if (requestCode == REQUEST_APPLY && resultCode == Activity.RESULT_OK) {
            refreshUserInfo();
        }
    }

    @Override
    public void onClick(View view) {
        // Both header areas open settings, and setting already routes a user without a member to
        // sign-in.
        if (view.getId() == R.id.anonymous_user_area || view.getId() == R.id.login_user_area) {
            jumpToSettingActivity();
        } else if (view.getId() == R.id.my_history) {
            if (isUserLogin()) {
                startActivity(new Intent(getContext(), MyBillFilterActivity.class));
            } else {
                jumpToSignActivity(getActivity());
            }
        } else if (view.getId() == R.id.my_publish) {
            if (isUserLogin()) {
                // Producers go straight to their supplier orders. Other users either get a toast,
                // when an application is already verifying, or a confirm dialog that starts one.
                if (member.isProduces()) {
                    startActivity(new Intent(getContext(), SupplierOrderActivity.class));
                } else {
                    if (member.getMemberApplyPo() != null && member.getMemberApplyPo().isVerifying()) {
                        ToastUtils.show(getContext(), R.string.apply_verify_has_submit);
                    } else {
                        new MaterialDialog.Builder(getContext())
                                .content(R.string.apply_verify_supplier)
                                .positiveText(R.string.confirm)
                                .negativeText(R.string.cancel)
                                .onPositive((dialog, which) -> {
                                    Intent intent = new Intent(getContext(), ApplyActivity.class);
                                    // The existing apply record is passed so ApplyActivity can
                                    // show it; it may be null for a first application.
                                    intent.putExtra("INTENT_MEMBER_APPLY", member.getMemberApplyPo());
                                    // Started for result so onActivityResult can refresh the
                                    // member after a successful submit.
                                    startActivityForResult(intent, REQUEST_APPLY);
                                })
                                .canceledOnTouchOutside(true)
                                .autoDismiss(true).show();
                    }
                }
            } else {
                jumpToSignActivity(getActivity());
            }
        } else if (view.getId() == R.id.my_comment) {
            if (isUserLogin()) {
                startActivity(new Intent(getContext(), MyCommentActivity.class));
            } else {
                jumpToSignActivity(getActivity());
            }
        } else if (view.getId() == R.id.user_feedback) {
            if (isUserLogin()) {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            } else {
                jumpToSignActivity(getActivity());
            }
        } else if (view.getId() == R.id.clear_cache) {
            // Clearing the cache and opening About do not need a logged-in member.
            DataCleanUtils.clearAllCache(getActivity());
            ToastUtils.show(getActivity(), R.string.clear_cache_success);
        } else if (view.getId() == R.id.about_us) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else if (view.getId() == R.id.contact_us) {
            // Tries to call first and only requests CALL_PHONE, with request code 0, when the call
            // could not start.
            if (!makeContactCall()) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 0);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_mine, menu);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    /**
     * Stops the spinner before delegating, because a failed request would otherwise leave it
     * spinning.
     */
    public void onError(Throwable e) {
        swipeRefreshLayout.setRefreshing(false);
        getPresenter().onError(e, true);
    }

    /**
     * A null member means logged out. The logged-in views keep their old avatar and text but are
     * hidden, and only the publish label is reset.
     */
    public void onMember(Member member) {
        this.member = member;
        if (this.member != null) {
            vAnonymousUser.setVisibility(View.GONE);
            vLoginUser.setVisibility(View.VISIBLE);
            showMemberInfo();
        } else {
            vAnonymousUser.setVisibility(View.VISIBLE);
            vLoginUser.setVisibility(View.GONE);
            tvPublish.setText(R.string.intent_publish);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.setting) {
            jumpToSettingActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores a successful result in the member preference. The member field and the header change
     * only when onMember is called.
     */
    public void onRefreshMemberInfo(BaseServerRes<Member> res) {
        swipeRefreshLayout.setRefreshing(false);
        if (res.isSuccess()) {
            AccountManager.getInstance().getMemberPref().set(res.getResult());
        } else {
            res.toastTipErrorMsg();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // results are empty when the permission request was interrupted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only one permission is requested, so grantResults[0] is its result; the request code
            // is not checked.
            makeContactCall();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityUtils.initToolbar((AppCompatActivity) getActivity(), view, R.string.mine_center, false);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        vAnonymousUser = view.findViewById(R.id.anonymous_user_area);
        vAnonymousUser.setOnClickListener(this);
        vLoginUser = view.findViewById(R.id.login_user_area);
        vLoginUser.setOnClickListener(this);
        ivAvatar = (ImageView) view.findViewById(R.id.avatar);
        tvNickName = (TextView) view.findViewById(R.id.nickName);
        tvVerifyState = (TextView) view.findViewById(R.id.verify_state);
        tvPublish = (TextView) view.findViewById(R.id.my_publish);
        view.findViewById(R.id.my_history).setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        view.findViewById(R.id.my_comment).setOnClickListener(this);
        view.findViewById(R.id.user_feedback).setOnClickListener(this);
        view.findViewById(R.id.clear_cache).setOnClickListener(this);
        view.findViewById(R.id.about_us).setOnClickListener(this);
        view.findViewById(R.id.contact_us).setOnClickListener(this);
        // Refreshing needs the current member to build the request. Without one the spinner the
        // gesture started is stopped by hand and a toast is shown.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isUserLogin()) {
                getPresenter().requestMemberInfo(member);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.show(getActivity(), R.string.current_user_not_sign_in);
            }
        });
    }

    /**
     * Public hook that reloads member info; it does nothing while no member is set.
     */
    public void refreshUserInfo() {
        if (isUserLogin()) {
            getPresenter().requestMemberInfo(member);
        }
    }
}
