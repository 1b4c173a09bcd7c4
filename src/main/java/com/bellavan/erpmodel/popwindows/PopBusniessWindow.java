/*
 * Builds and immediately shows a full-screen popup with two image buttons and a confirm button.
 * Taps on the two images are passed to the caller's Handler as empty messages with what codes 1
 * and 2, and the caller decides what each one does. The confirm button only closes the popup. The
 * constructor displays the window at the bottom of the parent, so creating an instance is enough
 * to show it.
 */
package com.bellavan.erpmodel.popwindows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellavan.erpmodel.adapter.ERP_Popcar_Adapter;
import com.bellavan.erpmodel.bean.ErpServiceBean;
import com.bellavan.store.R;

import java.util.ArrayList;

public class PopBusniessWindow extends PopupWindow {
    private static final int  TAKE_PICTURE = 0;
    public static final int SHOWIMG =1533;
    private Context mContext;
    private ERP_Popcar_Adapter adapter = null;
    ArrayList<ErpServiceBean> datalist = new ArrayList<>();
    public PopBusniessWindow(final Context context, View parent, final Handler handler) {
        super(context);
        this.mContext = context;
        View view = View.inflate(context, R.layout.pop_business, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));

        ImageView button1 = (ImageView) view.findViewById(R.id.id_erpimg_01);
        ImageView button2 = (ImageView) view.findViewById(R.id.id_erpimg_02);
        TextView buttonok = (TextView)view.findViewById(R.id.id_okbutton);

        button1.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // What code 1 stands for the first image and 2 for the second, so the caller's
                // Handler must switch on msg.what to tell them apart.
                handler.sendEmptyMessage(1);
            }
        });
        button2.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                handler.sendEmptyMessage(2);
            }
        });
        buttonok.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background drawable lets the outside-touch and focus settings below dismiss
        // the popup on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setContentView(view);
        // Showing from the constructor needs the content view set first, and parent must already
        // be attached to a window so a token is available.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
    }

}
