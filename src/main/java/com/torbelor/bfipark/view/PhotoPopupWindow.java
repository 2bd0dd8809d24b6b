/*
 * Full-screen popup over a translucent black backdrop that lists two choices, 相册 at position 0 and
 * 拍照 at position 1. A row click reports its position to the optional OnItemClickListener without
 * closing the window, so the listener decides when to dismiss. The cancel button calls onDismiss
 * and then dismisses. Every constructor runs init, which inflates the layout, fills the adapter
 * and sets size and background.
 */
package com.torbelor.bfipark.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torbelor.bfipark.R;
import com.torbelor.bfipark.adpter.CommonAdapter;
import com.torbelor.bfipark.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PhotoPopupWindow extends PopupWindow {

    private View view;
    private ScrollListView scrollListView;
    /**
     * The order here fixes the positions passed to onItemClick.
     */
    private static final String[] names = {"相册", "拍照"};
    private OnItemClickListener onItemClickListener;

    public PhotoPopupWindow(Context context) {
        super(context);
        init(context);
    }

    public PhotoPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.activity_photo_popupwindow, null);
        scrollListView = view.findViewById(R.id.photo_listview);
        List<String> datas = new ArrayList<String>();
        for (String name : names) {
            datas.add(name);
        }

        PhotoAdapter adapter = new PhotoAdapter(context, datas);
        scrollListView.setAdapter(adapter);

        view.findViewById(R.id.photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener's onDismiss is called only from this cancel button, before
                    // dismiss().
                    onItemClickListener.onDismiss();
                }
                dismiss();

            }
        });

        setContentView(view);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // #b0000000 is black at alpha 0xb0 (176 of 255, about 69% opaque); MATCH_PARENT width and
        // height make this backdrop cover the screen.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
    }

    private class PhotoAdapter extends CommonAdapter<String> {

        public PhotoAdapter(Context context, List<String> datas) {
            super(context, datas);
            // The int argument resolves to the adapter's setContentView, not the popup's, which
            // takes a View.
            setContentView(R.layout.activity_photo_listview_item);
        }

        @Override
        public void convert(final ViewHolder viewHolder, String item) {
            viewHolder.setText(R.id.photo_item_text, item);
            viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position comes from the ViewHolder, so it matches the index in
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

        void onDismiss();
    }
}
