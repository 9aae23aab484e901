package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

public final class UnionSDKDialog {
    private UnionSDKDialog() {
    }

    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /**
     * Builds, but does not show, the download confirmation: the app's icon and name, 取消 and 下载.
     * It is built on the current activity when there is one, since a dialog needs an activity to show.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        Context owner = activity != null ? activity : context;
        ImageView icon = new ImageView(owner);
        Glide.with(owner.getApplicationContext()).load(adInfo.iconUrl).into(icon);
        return new AlertDialog.Builder(owner)
                .setTitle(adInfo.appName)
                .setMessage("确认下载该应用？")
                .setView(icon)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .create();
    }
}
