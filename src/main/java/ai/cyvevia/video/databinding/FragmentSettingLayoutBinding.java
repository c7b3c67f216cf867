package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentSettingLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView accountTitle;

    @NonNull
    public final TextView archivalInfo;

    @NonNull
    public final TextView bindAccountItem;

    @NonNull
    public final TextView collectingInfoItem;

    @NonNull
    public final TextView destroyAccountItem;

    @NonNull
    public final TextView feedbackItem;

    @NonNull
    public final TextView importSettingItem;

    @NonNull
    public final ImageView ivPlayground;

    @NonNull
    public final TextView logoutItem;

    @NonNull
    public final TextView manageHuaweiSubscription;

    @NonNull
    public final ConstraintLayout mySharing;

    @NonNull
    public final TextView privacyItem;

    @NonNull
    public final TextView redeemCodeItem;

    @NonNull
    public final TextView sharedInfoItem;

    @NonNull
    public final TextView storageManagementItem;

    @NonNull
    public final ConstraintLayout submissionCenter;

    @NonNull
    public final LinearLayout thirdAppContainer;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final ShapeableImageView userAvatar;

    @NonNull
    public final View userInfoSection;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userProtocolItem;

    @NonNull
    public final AppCompatImageView userVip;

    @NonNull
    public final AppCompatImageView ivMessage;

    @NonNull
    public final AppCompatImageView ivOurWorks;

    @NonNull
    public final View layoutAboutUs;

    @NonNull
    public final AppCompatTextView layoutAccount;

    @NonNull
    public final View layoutArchivalNumber;

    @NonNull
    public final View layoutChat;

    @NonNull
    public final View layoutContactUs;

    @NonNull
    public final View layoutDc;

    @NonNull
    public final AppCompatImageView layoutFeedback;

    @NonNull
    public final View layoutLogin;

    @NonNull
    public final View layoutMySubscription;

    @NonNull
    public final View layoutPrivacyPolicy;

    @NonNull
    public final View layoutRateUs;

    @NonNull
    public final View layoutShareApp;

    @NonNull
    public final View layoutSharedUsers;

    @NonNull
    public final View layoutTermsOfUse;

    @NonNull
    public final FrameLayout llSharedInMedia;

    @NonNull
    public final FrameLayout llVip;

    @NonNull
    public final AppCompatTextView mineTitle;

    @NonNull
    public final FrameLayout rlEditParams;

    @NonNull
    public final AppCompatTextView tvArchivalNumber;

    public FragmentSettingLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView accountTitle, @NonNull TextView archivalInfo, @NonNull TextView bindAccountItem, @NonNull TextView collectingInfoItem, @NonNull TextView destroyAccountItem, @NonNull TextView feedbackItem, @NonNull TextView importSettingItem, @NonNull ImageView ivPlayground, @NonNull TextView logoutItem, @NonNull TextView manageHuaweiSubscription, @NonNull ConstraintLayout mySharing, @NonNull TextView privacyItem, @NonNull TextView redeemCodeItem, @NonNull TextView sharedInfoItem, @NonNull TextView storageManagementItem, @NonNull ConstraintLayout submissionCenter, @NonNull LinearLayout thirdAppContainer, @NonNull TextView tvVersion, @NonNull ShapeableImageView userAvatar, @NonNull View userInfoSection, @NonNull TextView userName, @NonNull TextView userProtocolItem, @NonNull AppCompatImageView userVip) {
        this.rootView = rootView;
        this.accountTitle = accountTitle;
        this.archivalInfo = archivalInfo;
        this.bindAccountItem = bindAccountItem;
        this.collectingInfoItem = collectingInfoItem;
        this.destroyAccountItem = destroyAccountItem;
        this.feedbackItem = feedbackItem;
        this.importSettingItem = importSettingItem;
        this.ivPlayground = ivPlayground;
        this.logoutItem = logoutItem;
        this.manageHuaweiSubscription = manageHuaweiSubscription;
        this.mySharing = mySharing;
        this.privacyItem = privacyItem;
        this.redeemCodeItem = redeemCodeItem;
        this.sharedInfoItem = sharedInfoItem;
        this.storageManagementItem = storageManagementItem;
        this.submissionCenter = submissionCenter;
        this.thirdAppContainer = thirdAppContainer;
        this.tvVersion = tvVersion;
        this.userAvatar = userAvatar;
        this.userInfoSection = userInfoSection;
        this.userName = userName;
        this.userProtocolItem = userProtocolItem;
        this.userVip = userVip;
        this.ivMessage = rootView.findViewById(R.id.ivMessage);
        this.ivOurWorks = rootView.findViewById(R.id.ivOurWorks);
        this.layoutAboutUs = rootView.findViewById(R.id.layoutAboutUs);
        this.layoutAccount = rootView.findViewById(R.id.layoutAccount);
        this.layoutArchivalNumber = rootView.findViewById(R.id.layoutArchivalNumber);
        this.layoutChat = rootView.findViewById(R.id.layoutChat);
        this.layoutContactUs = rootView.findViewById(R.id.layoutContactUs);
        this.layoutDc = rootView.findViewById(R.id.layoutDc);
        this.layoutFeedback = rootView.findViewById(R.id.layoutFeedback);
        this.layoutLogin = rootView.findViewById(R.id.layoutLogin);
        this.layoutMySubscription = rootView.findViewById(R.id.layoutMySubscription);
        this.layoutPrivacyPolicy = rootView.findViewById(R.id.layoutPrivacyPolicy);
        this.layoutRateUs = rootView.findViewById(R.id.layoutRateUs);
        this.layoutShareApp = rootView.findViewById(R.id.layoutShareApp);
        this.layoutSharedUsers = rootView.findViewById(R.id.layoutSharedUsers);
        this.layoutTermsOfUse = rootView.findViewById(R.id.layoutTermsOfUse);
        this.llSharedInMedia = rootView.findViewById(R.id.llSharedInMedia);
        this.llVip = rootView.findViewById(R.id.llVip);
        this.mineTitle = rootView.findViewById(R.id.mineTitle);
        this.rlEditParams = rootView.findViewById(R.id.rlEditParams);
        this.tvArchivalNumber = rootView.findViewById(R.id.tvArchivalNumber);
        this.tvInfo = rootView.findViewById(R.id.tvInfo);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.account_title;
            TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
            if (accountTitle == null) {
                break missingId;
            }
            id = R.id.archivalInfo;
            TextView archivalInfo = ViewBindings.findChildViewById(rootView, id);
            if (archivalInfo == null) {
                break missingId;
            }
            id = R.id.bindAccountItem;
            TextView bindAccountItem = ViewBindings.findChildViewById(rootView, id);
            if (bindAccountItem == null) {
                break missingId;
            }
            id = R.id.collectingInfoItem;
            TextView collectingInfoItem = ViewBindings.findChildViewById(rootView, id);
            if (collectingInfoItem == null) {
                break missingId;
            }
            id = R.id.destroyAccountItem;
            TextView destroyAccountItem = ViewBindings.findChildViewById(rootView, id);
            if (destroyAccountItem == null) {
                break missingId;
            }
            id = R.id.feedbackItem;
            TextView feedbackItem = ViewBindings.findChildViewById(rootView, id);
            if (feedbackItem == null) {
                break missingId;
            }
            id = R.id.importSettingItem;
            TextView importSettingItem = ViewBindings.findChildViewById(rootView, id);
            if (importSettingItem == null) {
                break missingId;
            }
            id = R.id.iv_playground;
            ImageView ivPlayground = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayground == null) {
                break missingId;
            }
            id = R.id.logoutItem;
            TextView logoutItem = ViewBindings.findChildViewById(rootView, id);
            if (logoutItem == null) {
                break missingId;
            }
            id = R.id.manageHuaweiSubscription;
            TextView manageHuaweiSubscription = ViewBindings.findChildViewById(rootView, id);
            if (manageHuaweiSubscription == null) {
                break missingId;
            }
            id = R.id.my_sharing;
            ConstraintLayout mySharing = ViewBindings.findChildViewById(rootView, id);
            if (mySharing == null) {
                break missingId;
            }
            id = R.id.privacyItem;
            TextView privacyItem = ViewBindings.findChildViewById(rootView, id);
            if (privacyItem == null) {
                break missingId;
            }
            id = R.id.redeemCodeItem;
            TextView redeemCodeItem = ViewBindings.findChildViewById(rootView, id);
            if (redeemCodeItem == null) {
                break missingId;
            }
            id = R.id.sharedInfoItem;
            TextView sharedInfoItem = ViewBindings.findChildViewById(rootView, id);
            if (sharedInfoItem == null) {
                break missingId;
            }
            id = R.id.storageManagementItem;
            TextView storageManagementItem = ViewBindings.findChildViewById(rootView, id);
            if (storageManagementItem == null) {
                break missingId;
            }
            id = R.id.submission_center;
            ConstraintLayout submissionCenter = ViewBindings.findChildViewById(rootView, id);
            if (submissionCenter == null) {
                break missingId;
            }
            id = R.id.thirdAppContainer;
            LinearLayout thirdAppContainer = ViewBindings.findChildViewById(rootView, id);
            if (thirdAppContainer == null) {
                break missingId;
            }
            id = R.id.tvVersion;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }
            id = R.id.userAvatar;
            ShapeableImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }
            id = R.id.userInfoSection;
            View userInfoSection = ViewBindings.findChildViewById(rootView, id);
            if (userInfoSection == null) {
                break missingId;
            }
            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }
            id = R.id.userProtocolItem;
            TextView userProtocolItem = ViewBindings.findChildViewById(rootView, id);
            if (userProtocolItem == null) {
                break missingId;
            }
            id = R.id.userVip;
            AppCompatImageView userVip = ViewBindings.findChildViewById(rootView, id);
            if (userVip == null) {
                break missingId;
            }
            return new FragmentSettingLayoutBinding((FrameLayout) rootView, accountTitle, archivalInfo, bindAccountItem, collectingInfoItem, destroyAccountItem, feedbackItem, importSettingItem, ivPlayground, logoutItem, manageHuaweiSubscription, mySharing, privacyItem, redeemCodeItem, sharedInfoItem, storageManagementItem, submissionCenter, thirdAppContainer, tvVersion, userAvatar, userInfoSection, userName, userProtocolItem, userVip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
