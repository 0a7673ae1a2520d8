/*
 * Shows the signed-in user's profile screen: it fills its views from a cached UserInfo, opens
 * other screens on taps, and lets the user change the avatar or upload photos. refreshData asks
 * the presenter for config (only while none is held), user info and income. The presenter answers
 * through loadUserInfo and onConfigLoaded, which update the shared userInfo and config fields that
 * the click handlers later read. Permission-gated actions record their kind in pendingAction
 * before checkPermissionAndPick runs, so onRequestPermissionsResult can resume the same action.
 * onActivityResult routes a picked image to startCrop and a crop result to the avatar upload, and
 * turns media-picker paths into AlbumBeans for uploadPhotos.
 */
package com.dorlatra.yb.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlatra.yb.R;
import com.dorlatra.yb.activity.AuthCenterActivity;
import com.dorlatra.yb.activity.BaseClipImageActivity;
import com.dorlatra.yb.activity.BasicDataActivity;
import com.dorlatra.yb.activity.BuyRoseActivity;
import com.dorlatra.yb.activity.ChatMessageActivity;
import com.dorlatra.yb.activity.MyPhotoActivity;
import com.dorlatra.yb.activity.MyPointsActivity;
import com.dorlatra.yb.activity.MyTrendsActivity;
import com.dorlatra.yb.activity.NewMyInfoActivity;
import com.dorlatra.yb.activity.SetFUActivity;
import com.dorlatra.yb.activity.SettingActivity;
import com.dorlatra.yb.activity.ShareActivity;
import com.dorlatra.yb.activity.TaskCenterActivity;
import com.dorlatra.yb.activity.VipActivity;
import com.dorlatra.yb.activity.WallActivity;
import com.dorlatra.yb.adapter.PhotoAdapter.PhotoClickListener;
import com.dorlatra.yb.config.AppConfig;
import com.dorlatra.yb.base.BaseMvpFragment;
import com.dorlatra.yb.bean.AlbumBean;
import com.dorlatra.yb.bean.ConfigBean;
import com.dorlatra.yb.bean.IncomeInfoBean;
import com.dorlatra.yb.bean.UserInfo;
import com.dorlatra.yb.contract.ProfileContract;
import com.dorlatra.yb.dialog.PermissionSettingDialog;
import com.dorlatra.yb.dialog.ProfileInfoDialog;
import com.dorlatra.yb.dialog.TipsUpAvatarDialog;
import com.dorlatra.yb.presenter.MinePresenter;
import com.dorlatra.yb.utils.ImageUtils;
import com.dorlatra.yb.utils.LoginUtils;
import com.dorlatra.yb.utils.MediaPickerLoader;
import com.dorlatra.yb.utils.NetworkUtil;
import com.dorlatra.yb.utils.PermissionUtils;
import com.dorlatra.yb.utils.SessionManager;
import com.dorlatra.yb.utils.StorageUtils;
import com.dorlatra.yb.utils.StringUtils;
import com.dorlatra.yb.utils.ToastUtil;
import com.dorlatra.yb.utils.UriUtils;
import com.dorlatra.yb.utils.CacheUtils;
import com.dorlatra.yb.utils.AppManagerUtil;
import com.dorlatra.yb.utils.glide.GlideLoader;
import com.dorlatra.yb.view.SettingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.SmartMediaPicker;
import me.bzcoder.mediapicker.config.MediaPickerEnum;
import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 我的
 */
public class MineFragment extends BaseMvpFragment<MinePresenter> implements PhotoClickListener,
        ProfileContract.View, TipsUpAvatarDialog.TipsUpAvatarListener, CancelAdapt
{
    /**
     * Message code for the "set an avatar" prompt; showUserInfo posts it 500 ms late and
     * onDestroyView removes any still queued.
     */
    public static final int MSG_SHOW_AVATAR_DIALOG = 1;

    @BindView(R.id.mine_title_bar)
    TitleBar mine_title_bar;

    @BindView(R.id.tv_me_nick_name)
    AppCompatTextView tv_me_nick_name;
    @BindView(R.id.tv_me_id)
    AppCompatTextView tv_me_id;
    @BindView(R.id.iv_me_nick_gender)
    AppCompatImageView iv_me_nick_gender;
    @BindView(R.id.iv_me_vip)
    AppCompatImageView iv_me_vip;

    @BindView(R.id.tv_me_diamond)
    TextView tv_me_diamond;
    @BindView(R.id.tv_me_integral)
    TextView tv_me_integral;

    @BindView(R.id.tv_me_attention)
    TextView tv_me_attention;
    @BindView(R.id.tv_me_fans)
    TextView tv_me_fans;
    @BindView(R.id.tv_me_visitor)
    TextView tv_me_visitor;

    @BindView(R.id.iv_me_avater)
    RoundedImageView iv_me_avater;

    /**
     * Request codes checked in onActivityResult's switch; they must differ from
     * SmartMediaPicker.REQUEST_CODE, which is tested first and would otherwise take these results.
     */
    private static final int REQUEST_PICK_PHOTO = 1001;
    private static final int REQUEST_CROP = 1002;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; all three
     * permissions below must be granted before any pending action runs.
     */
    private static final int REQUEST_PERMISSION_CODE = 200;
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Set before checkPermissionAndPick so the action can be resumed once permissions are granted;
     * nothing resets it, so a later grant re-runs the last action chosen.
     */
    private int pendingAction = 0;//0:无  101:头像  102:相册  103:打开SetFUActivity
    /**
     * File Uri the crop screen writes to; set by startCrop and read when the REQUEST_CROP result
     * arrives.
     */
    private Uri cropOutputUri;

    /**
     * Null until loadUserInfo runs; the copy-ID, dynamics, invite and photo-count paths read it
     * and so need it loaded first.
     */
    private UserInfo userInfo;
    /**
     * Filled from the cache in initViews or by onConfigLoaded; while it is non-null, refreshData
     * skips asking for a new one.
     */
    private ConfigBean config;

    @BindView(R.id.mine_server_ll)
    LinearLayout mine_server_ll;

    @BindView(R.id.sb_me_service)
    SettingBar sb_me_service;

    /**
     * With a network, presenter requests go out in this order: config (only if none is held), user
     * info, income. Without a network, only a toast is shown.
     */
    @Override
    public void refreshData()
    {
        super.refreshData();
        if (NetworkUtil.isNetworkAvailable(activity))
        {
            if (presenter != null)
            {
                if (config == null)
                    presenter.loadConfig();

                presenter.loadUserInfo();
                presenter.loadIncome();
            }
        }
        else
        {
            ToastUtil.show(activity, "网络连接错误");
        }
    }

    /**
     * The position is ignored: any photo tap opens the same photo screen in "myphoto" mode.
     */
    @Override
    public void onMyPhotoClick(int position)
    {
        Intent intent = new Intent(activity, MyPhotoActivity.class);
        intent.putExtra("myphoto", true);
        openActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState)
    {
        // The handler is created here, before showUserInfo can post to it or onDestroyView can
        // clear it.
        handler = new AvatarHandler();
        config = (ConfigBean) CacheUtils.read(activity, "configinfo", "configinfo");

        // With a cached config, the service row shows only when a customer-service name is set;
        // INVISIBLE keeps its space in the layout. With no cached config, the layout's own
        // visibility stays.
        if (config != null)
        {
            if (!TextUtils.isEmpty(config.getOnlineKeFuHxName()))
            {
                mine_server_ll.setVisibility(View.VISIBLE);
            }
            else
            {
                mine_server_ll.setVisibility(View.INVISIBLE);
            }
        }

        // Only the right part opens settings; the left part and the title do nothing.
        mine_title_bar.setOnTitleBarListener(new OnTitleBarListener()
        {
            @Override
            public void onLeftClick(View v)
            {

            }

            @Override
            public void onTitleClick(View v)
            {

            }

            @Override
            public void onRightClick(View v)
            {
                openActivity(SettingActivity.class);
            }
        });
    }

    @Override
    protected void initInjector()
    {
        // Attaching this view lets the presenter's callbacks below reach the fragment.
        getPresenter().attachView(this);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_mine;
    }

    @Override
    public void onDataLoaded()
    {
    }

    /**
     * 加载用户信息
     */
    @Override
    public void loadUserInfo()
    {
        // Whatever the presenter loaded, the values shown are re-read from the "userinfo" cache
        // entry; showUserInfo assumes that entry exists.
        userInfo = (UserInfo) CacheUtils.read(activity, "userinfo", "userinfo");
        showUserInfo();
    }

    private void showUserInfo()
    {
        // needAddInfo 3 opens the profile dialog with type 0 and 4 opens it with type 1; any other
        // value shows no dialog.
        if (userInfo.getNeedAddInfo() == 3)
        {
            //填写个人信息提示框
            ProfileInfoDialog profileDialog = new ProfileInfoDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            profileDialog.setArguments(bundle);
            profileDialog.show(getChildFragmentManager(), "tag");
        }
        else if (userInfo.getNeedAddInfo() == 4)
        {
            ProfileInfoDialog profileDialog = new ProfileInfoDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            profileDialog.setArguments(bundle);
            profileDialog.show(getChildFragmentManager(), "tag");
        }

        // Without an avatar URL, a default image is chosen by sex (2 gives female, any other value
        // male). A logged-in user also gets the upload prompt after 500 ms.
        if (StringUtils.isEmpty(userInfo.getHeadPicUrl()))
        {
            iv_me_avater.setImageResource(userInfo.getSex() == 2 ? R.mipmap.login_btn_female_s : R.mipmap.login_btn_male_s);

            if (SessionManager.getInstance().isLogin())
            {
                handler.sendEmptyMessageDelayed(MSG_SHOW_AVATAR_DIALOG, 500);
            }

        }
        else
        {
            GlideLoader.load(activity, userInfo.getHeadPicUrl(), iv_me_avater);
        }

        tv_me_nick_name.setText(userInfo.getNickName());
        iv_me_nick_gender.setImageResource(userInfo.getSex() == 1 ? R.mipmap.ic_man_big : R.mipmap.ic_woman_big);
        tv_me_id.setText("ID: " + userInfo.getId());

        // Appending "" makes these String arguments; an int passed to setText would be taken as a
        // string resource id.
        tv_me_diamond.setText(userInfo.getDiamonds() + "");
        tv_me_integral.setText(userInfo.getPoints() + "");

        tv_me_attention.setText(userInfo.getFollowNum() + "");
        tv_me_fans.setText(userInfo.getFanNum() + "");
        tv_me_visitor.setText(userInfo.getVisitorNum() + "");
    }

    @OnClick({R.id.ll_me_user, R.id.mine_center_ll, R.id.ll_me_diamond, R.id.ll_me_integral,
            R.id.sb_me_setting, R.id.sb_me_invitation_friend, R.id.sb_me_service,
            R.id.sb_me_mine_center, R.id.sb_me_dynamic_center, R.id.sb_me_task_center,
            R.id.iv_me_vip, R.id.iv_me_avater, R.id.tv_me_wallet,
            R.id.sb_me_real_name, R.id.sb_me_face_union,
            R.id.tv_me_copy_id, R.id.mine_photo_ll, R.id.mine_diamonds_iv, R.id.mine_point_iv,
            R.id.mine_task_iv, R.id.mine_auth_ll, R.id.tv_me_homepage, R.id.mine_dyna_ll,
            R.id.mine_invite_ll, R.id.mine_vip_iv, R.id.mine_server_ll,
            R.id.tv_me_homepage_xc})
    public void onClick(View v)
    {
        // Several ids lead to the same screen; cases that read userInfo or config need those
        // loaded, and the login-checked cases do nothing when LoginUtils.checkLogin returns false.
        switch (v.getId())
        {
            case R.id.mine_center_ll:
            case R.id.tv_me_homepage:     //基本信息
                openActivity(BasicDataActivity.class);
                break;
            case R.id.tv_me_homepage_xc:   //相册
                openActivity(NewMyInfoActivity.class);
                break;
            case R.id.tv_me_copy_id:
                copyToClipboard(userInfo.getId() + "");
                break;
            case R.id.sb_me_service:
            case R.id.mine_server_ll:
                // Opens a chat with the customer-service account named in config, passed as
                // "userId".
                Intent intent1 = new Intent(getActivity(), ChatMessageActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("userId", config.getOnlineKeFuHxName());
                openActivity(intent1);
                break;
            case R.id.sb_me_dynamic_center:
            case R.id.mine_dyna_ll:
                if (LoginUtils.checkLogin(activity))
                {
                    Intent intent = new Intent(activity, MyTrendsActivity.class);
                    intent.putExtra("userId", userInfo.getId());
                    intent.putExtra("mymessage", true);
                    openActivity(intent);
                }
                break;
            case R.id.sb_me_invitation_friend:
            case R.id.mine_invite_ll:
                if (LoginUtils.checkLogin(activity))
                {
                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra("title", "邀请用户");
                    // "url" is the config's invite-info URL with the user's token and invite code
                    // added as query parameters; "share_url" is the config's invite URL plus
                    // "?code=" and the invite code.
                    intent.putExtra("url", config.getMyInviteInfoUrl() + "?token=" + userInfo.getToken() + "&code=" + userInfo.getInviteCode());
                    intent.putExtra("share_url", config.getInviteUrl() + "?code=" + userInfo.getInviteCode());
                    openActivity(intent);
                }
                break;
            case R.id.sb_me_task_center:
            case R.id.mine_task_iv:
                if (LoginUtils.checkLogin(activity))
                {
                    openActivity(TaskCenterActivity.class);
                }
                break;
            case R.id.sb_me_setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.tv_me_wallet: //钱包
                openActivity(WallActivity.class);
                break;
            case R.id.ll_me_user:
            case R.id.sb_me_mine_center:
                openActivity(NewMyInfoActivity.class);
                break;
            case R.id.sb_me_real_name:
            case R.id.mine_auth_ll:
                openActivity(AuthCenterActivity.class);
                break;
            case R.id.iv_me_vip:
            case R.id.mine_vip_iv:
                Intent intent = new Intent(activity, VipActivity.class);
                intent.putExtra("jumpname", "MyFragment");
                openActivity(intent);
                break;
            case R.id.ll_me_diamond:
            case R.id.mine_diamonds_iv:
                openActivity(BuyRoseActivity.class);
                break;
            case R.id.mine_photo_ll:
                openActivity(NewMyInfoActivity.class);
                break;
            case R.id.mine_point_iv:
                openActivity(MyPointsActivity.class);
                break;
            // Avatar tap: code 101 means open the gallery once permissions are held.
            case R.id.iv_me_avater:
                pendingAction = 101;
                checkPermissionAndPick();
                break;
            case R.id.ll_me_integral:
                if (LoginUtils.checkLogin(activity))
                {
                    openActivity(VipActivity.class);
                }
                break;
            // Code 103 opens SetFUActivity, but only after the same storage and camera permissions
            // are held.
            case R.id.sb_me_face_union:
                pendingAction = 103;
                checkPermissionAndPick();
                break;
        }
    }

    private void copyToClipboard(String data)
    {
        // The clip label is null; only the ID text is copied, then a toast confirms it.
        ClipboardManager cmb = ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE));
        cmb.setPrimaryClip(ClipData.newPlainText(null, data));

        ToastUtil.show(activity, "复制成功~");
    }

    /**
     * 检查权限后执行对应操作
     **/
    private void checkPermissionAndPick()
    {
        // The same three branches are repeated in onRequestPermissionsResult, so a change to one
        // copy must be made in the other.
        if (PermissionUtils.with(activity).hasPermissions(permissions))
        {
            if (pendingAction == 101)
            {
                openGallery();
            }
            else if (pendingAction == 102)
            {
                //相册
                if (userInfo.getPhotos().size() >= AppConfig.MAX_PHOTO_COUNT)
                {
                    ToastUtil.show(activity, "最多上传8张图片");
                    return;
                }

                openMediaPicker(AppConfig.MAX_PHOTO_COUNT - userInfo.getPhotos().size(), 0);
            }
            else if (pendingAction == 103)
            {
                openActivity(SetFUActivity.class);
            }
        }
        else
        {
            requestPermissions();
        }
    }

    private void requestPermissions()
    {
        // The request goes through the host activity with REQUEST_PERMISSION_CODE, the code
        // onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE)
        {
            // An empty grantResults array means the request was interrupted: nothing runs.
            if (grantResults.length == 0)
            {
                return;
            }
            // One denial is enough to fail: results [GRANTED, DENIED, GRANTED] stop the loop at
            // the second entry and show the settings dialog instead.
            boolean granted = true;
            for (int r : grantResults)
            {
                if (r != PackageManager.PERMISSION_GRANTED)
                {
                    granted = false;
                    break;
                }
            }

            if (granted)
            {
                if (pendingAction == 101)
                {
                    openGallery();
                }
                else if (pendingAction == 102)
                {
                    if (userInfo.getPhotos().size() >= AppConfig.MAX_PHOTO_COUNT)
                    {
                        ToastUtil.show(activity, "最多上传8张图片");
                        return;
                    }

                    openMediaPicker(AppConfig.MAX_PHOTO_COUNT - userInfo.getPhotos().size(), 0);
                }
                else if (pendingAction == 103)
                {
                    openActivity(SetFUActivity.class);
                }
            }
            else
            {
                showPermissionSettingDialog();
            }
        }
    }

    private void showPermissionSettingDialog()
    {
        // The "setting" button opens this app's system details page, where denied permissions can
        // be turned on by hand.
        new PermissionSettingDialog(activity, getString(R.string.permissions_setting), R.string.cencel, R.string.setting, new PermissionSettingDialog.OnSettingClickListener()
        {
            @Override
            public void onSettingClick()
            {
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package name is written out here, not read from the context, so it must
                // match the app's real package.
                localIntent.setData(Uri.parse("package:" + "com.dorlatra.yb"));
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of this
                // app's back stack and recents list.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                openActivity(localIntent);
            }
        }).show();
    }

    //打开图片选择器
    private void openMediaPicker(int count, int ext)
    {
        // count caps how many images can be chosen, e.g. openMediaPicker(5, 0) opens the photo
        // grid allowing up to 5; layout sizes come from AppConfig.
        SmartMediaPicker.Builder builder = SmartMediaPicker.builder(this);
        builder.withMaxImageSelectable(count);

        //0显示相册，大于0时显示拍照按钮
        builder.withCameraButton(ext);
        builder.withOriginalEnable(true);
        builder.withColumnCount(AppConfig.PICKER_COLUMN_COUNT);
        builder.withSpacing(AppConfig.PICKER_SPACING);
        builder.withImageWidth(AppConfig.PICKER_IMAGE_SIZE);
        builder.withImageHeight(AppConfig.PICKER_IMAGE_SIZE);
        builder.withPreviewSize(AppConfig.PICKER_PREVIEW_SIZE);
        //设置图片加载器
        builder.withImageEngine(new MediaPickerLoader());
        //设置打开模式
        if (ext > 0)
        {
            builder.withMediaPickerType(MediaPickerEnum.CAMERA);
        }
        else
        {
            builder.withMediaPickerType(MediaPickerEnum.PHOTO_PICKER);
        }

        builder.build().show();
    }

    private void openGallery()
    {

        // Three intents are tried in turn, each only if the previous one throws: a MediaStore
        // image pick, an openable GET_CONTENT, then a chooser. Only if all three fail does the
        // toast show. All use REQUEST_PICK_PHOTO.
        try
        {
            Intent intent = new Intent(Intent.ACTION_PICK);

            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // This is started from the activity, not the fragment, so the result comes back with
            // the plain REQUEST_PICK_PHOTO code.
            activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
                try
                {
                    Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
                    chooser.setType("image/*");
                    Intent intent = Intent.createChooser(chooser, "请选择相册");
                    activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                    ToastUtil.show(activity, "抱歉！无法打开相册");
                }
            }
        }
    }

    /**
     * 加载配置文件
     *
     * @param config
     */
    @Override
    public void onConfigLoaded(ConfigBean config)
    {
        // The value is stored even when null, so a null here makes refreshData ask for config
        // again next time. This hides the service SettingBar with GONE, unlike initViews, which
        // sets the service row to INVISIBLE.
        this.config = config;

        if (config != null)
        {
            if (!TextUtils.isEmpty(config.getOnlineKeFuHxName()))
            {
                sb_me_service.setVisibility(View.VISIBLE);
            }
            else
            {
                sb_me_service.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击更换头像
     */
    @Override
    public void onChangeAvatar()
    {
        // Called from the avatar prompt dialog; it takes the same path as tapping the avatar.
        pendingAction = 101;
        checkPermissionAndPick();
    }

    /**
     * Income results, text results and count results are received but change nothing on this
     * screen.
     */
    @Override
    public void onIncomeLoaded(IncomeInfoBean bean)
    {

    }

    @Override
    public void onTextResult(String text)
    {

    }

    @Override
    public void onCountResult(int count)
    {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as a cancelled pick, are ignored. Results carrying the picker's
        // request code skip the switch and go straight to the path parsing below; unknown codes
        // return.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode != SmartMediaPicker.REQUEST_CODE)
            {
                switch (requestCode)
                {
                    // A missing intent or Uri ends handling here, before the crop screen and the
                    // path list.
                    case REQUEST_PICK_PHOTO:
                        if (data == null)
                        {
                            return;
                        }
                        //用户选择相册图片后
                        Uri uri = data.getData();
                        if (uri == null)
                        {
                            return;
                        }
                        // The picked image is not uploaded directly; it goes through the crop
                        // screen first, whose result arrives as REQUEST_CROP.
                        startCrop(uri);
                        break;
                    case REQUEST_CROP:
                        //裁切返回的结果
                        // The crop screen has written its file to cropOutputUri, which startCrop
                        // set, so the avatar is uploaded only now.
                        if (cropOutputUri != null)
                        {
                            uploadAvatar(UriUtils.getPath(cropOutputUri, activity));
                        }
                        break;
                    default:
                        return;
                }
            }

            // Each non-empty path becomes an AlbumBean with id 0. For example ["a.jpg", "",
            // "b.jpg"] yields two beans, and only a non-empty list is uploaded.
            List<String> paths = SmartMediaPicker.getResultData(activity, requestCode, resultCode, data);
            if (paths != null && paths.size() > 0)
            {
                ArrayList<AlbumBean> files = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++)
                {
                    String path = paths.get(i);
                    if (!StringUtils.isEmpty(path))
                    {
                        AlbumBean bean = new AlbumBean();
                        bean.setUrlPhoto(path);
                        bean.setId(0);
                        files.add(bean);
                    }
                }

                if (files.size() > 0)
                    uploadPhotos(files);
            }
        }
    }

    //裁剪方法
    public void startCrop(Uri uri)
    {
        //裁剪后保存到文件中
        File mCropFile = new File(StorageUtils.getDir(activity, "/test/image/").getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        cropOutputUri = Uri.fromFile(mCropFile);

        // The output size comes from the img_w and img_h dimensions, converted to whole pixels by
        // truncation.
        int width = (int) (getResources().getDimension(R.dimen.img_w));
        int height = (int) (getResources().getDimension(R.dimen.img_h));

        Intent intent = new Intent(activity, BaseClipImageActivity.class);
        intent.putExtra("imagePath", uri);
        intent.putExtra("outputX", width);//设置期望保存的图片宽
        intent.putExtra("outputY", height);//设置期望保存的图片高
        intent.putExtra("imageOutput", cropOutputUri);//使用临时文件返回结果
        // Started from the fragment, so the REQUEST_CROP result returns to this fragment's
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 上传头像
     *
     * @param path
     */
    private void uploadAvatar(String path)
    {
        // Only wraps the path in a File; the presenter does the upload and any reply.
        File avatar = new File(path);
        presenter.uploadAvatar(avatar);
    }

    /**
     * 发消息给主线程
     */
    private AvatarHandler handler;

    /**
     * A prompt still queued when the view goes is dropped: its activity may be gone.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        handler.removeMessages(MSG_SHOW_AVATAR_DIALOG);
    }

    /**
     * Created on the thread running initViews and bound to that thread's Looper. It overrides
     * dispatchMessage, and super still runs the normal handling first. The dialog gets this
     * fragment as its listener, so choosing to change the avatar comes back through
     * onChangeAvatar.
     */
    private class AvatarHandler extends Handler
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            super.dispatchMessage(msg);

            switch (msg.what)
            {
                //提示设置头像对话框
                case MSG_SHOW_AVATAR_DIALOG:
                    TipsUpAvatarDialog tipsUpAvatarDialog = new TipsUpAvatarDialog(activity, MineFragment.this);
                    tipsUpAvatarDialog.show();
                    break;
            }
        }
    }

    private void uploadPhotos(ArrayList<AlbumBean> files)
    {
        // The progress view is shown on the calling thread; the file work runs on a new background
        // thread, and presenter.uploadPhotos is also called from that thread.
        AppManagerUtil.showProgress(this.activity, "上传中...", false);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                ArrayList<File> flist = new ArrayList<>();

                for (int i = 0; i < files.size(); i++)
                {
                    // The folder path is rebuilt on every pass because a compressed file name is
                    // appended to it below.
                    String photoPath = StorageUtils.getDir(activity, "/test/").getAbsolutePath();
                    photoPath = photoPath + "/photo/";
                    File dir = new File(photoPath);
                    if (!dir.exists())
                    {
                        dir.mkdir();
                    }

                    // Only the image bounds are read to decide on compressing. If the limit were
                    // 1920, a 4000x3000 image would be compressed into a new timestamped JPEG,
                    // while a 1200x900 one would be sent as it is.
                    BitmapFactory.Options ops = ImageUtils.getBitmapOptions(files.get(i).getUrlPhoto());
                    int width = ops.outWidth;
                    int height = ops.outHeight;
                    int maxHeight = AppConfig.MAX_IMAGE_DIMENSION;
                    int maxWidth = AppConfig.MAX_IMAGE_DIMENSION;

                    if (width > maxWidth || height > maxHeight)
                    {
                        photoPath += System.currentTimeMillis() + ".jpg";
                        //先压缩一下
                        ImageUtils.compress(activity, files.get(i).getUrlPhoto(), photoPath, Bitmap.CompressFormat.JPEG, maxWidth, maxHeight, false);

                        //压缩后的文件
                        flist.add(new File(photoPath));
                    }
                    else
                    {
                        // Images within the limit are sent from their own path, and only if that
                        // file still exists; missing files are dropped from the upload.
                        photoPath = files.get(i).getUrlPhoto();
                        File temp = new File(photoPath);
                        if (temp.exists())
                            flist.add(temp);
                    }
                }

                // When no file is left, presenter.uploadPhotos is not called and the progress ends.
                if (flist.size() > 0)
                    presenter.uploadPhotos(flist);
                else
                    AppManagerUtil.hideProgress();
            }
        }).start();
    }
}
