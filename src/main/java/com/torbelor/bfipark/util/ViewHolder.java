/*
 * Wraps one inflated row layout with its list position and caches child views by id, so each id is
 * searched in the layout only on its first getView(id); setText and setImagePath build on that
 * lookup.
 */
package com.torbelor.bfipark.util;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private SparseArray<View> datas;//存放view视图容器
    private View convertView;//view视图
    private Context context;//上下文
    private int position;//当前位置

    public ViewHolder(Context context,int layoutId,int pos){
        this.context=context;
        position=pos;
        // Inflated without a parent, so the root's layout parameters are not applied until the
        // view is attached.
        convertView= LayoutInflater.from(context).inflate(layoutId,null);
        datas=new SparseArray<>();
    }

    public static ViewHolder getViewHolder(Context context,int layoutId,int pos){
        return new ViewHolder(context, layoutId, pos);
    }

    /**
     * 通过viewId获取控件
     */
    public View getView(int viewId){
        // A miss calls findViewById; a null result is stored too but reads back as null, so later
        // calls search again.
        View view=datas.get(viewId);
        if (view==null){
            view=convertView.findViewById(viewId);
            datas.put(viewId, view);
        }
        return view;
    }

    public View getView(){
        return convertView;
    }

    public ViewHolder setText(int viewId,String value){
        TextView tv= (TextView) getView(viewId);
        // Does nothing when no view has that id; returning this lets calls chain.
        if (tv!=null){
            tv.setText(value);
        }
        return this;
    }

    public int getPosition() {
        return position;
    }
    public void setImagePath(int viewId,String path){
        ImageView iv= (ImageView) getView(viewId);
        iv.setImageURI(Uri.parse(path));

    }

}
