/*
 * Full-screen popup over a translucent black backdrop that shows five share targets in a grid,
 * each cell a label with its icon above it. A cell click reports its index to the optional
 * OnItemClickListener and leaves the window open. The cancel button prints a line and dismisses
 * without calling the listener, unlike PhotoPopupWindow. Each constructor runs init, which
 * inflates the layout, fills the adapter and sets size and background.
 */
package com.torbelor.bfipark.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbelor.bfipark.R;
import com.torbelor.bfipark.adpter.CommonAdapter;
import com.torbelor.bfipark.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends PopupWindow {

    private View view;
    private GridView gridView;
    /**
     * names and imgs are parallel arrays: index i of each describes the cell at position i, so
     * both must keep the same length and order.
     */
    private String[] names = {"新浪微博", "微信好友", "微信朋友圈", "QQ", "QZone" };
    private int[] imgs = {R.drawable.ic_weibo,R.drawable.ic_wechat,R.drawable.ic_wechatmoments
            ,R.drawable.logo_qq,R.drawable.logo_qzone};
    private OnItemClickListener onItemClickListener;

    public SharePopupWindow(Context context) {
        super(context);
        init(context);
    }

    public SharePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SharePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.activity_share_popupwindow, null);
        gridView = view.findViewById(R.id.share_listview);
        List<String> datas = new ArrayList<String>();
        for (String name : names) {
            datas.add(name);
        }

        ShareAdapter adapter = new ShareAdapter(context, datas);
        gridView.setAdapter(adapter);

        view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("pop:取消");
                // Cancelling sends nothing to the listener; callers learn of it only through the
                // window's own dismissal.
                dismiss();
            }
        });

        setContentView(view);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With MATCH_PARENT width and height the window and its 69%-opaque black backdrop cover
        // the whole screen.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
    }

    private class ShareAdapter extends CommonAdapter<String> {

        public ShareAdapter(Context context, List<String> datas) {
            super(context, datas);
            // Grid cells reuse the photo list item layout, so the label view id is
            // photo_item_text.
            setContentView(R.layout.activity_photo_listview_item);
        }

        @Override
        public void convert(final ViewHolder viewHolder, String item) {
            viewHolder.setText(R.id.photo_item_text, item);
            TextView textView = (TextView) viewHolder.getView(R.id.photo_item_text) ;
            // The icon for position p is imgs[p], drawn above the label as the top compound
            // drawable; a position at or beyond imgs.length (5) would throw
            // ArrayIndexOutOfBoundsException.
            textView.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(imgs[viewHolder.getPosition()]), null, null);
            viewHolder.getView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Position 0 is 新浪微博 and position 4 is QZone, following the order of
                        // names.
                        onItemClickListener.onItemClick(viewHolder.getPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
