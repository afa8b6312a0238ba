/*
 * Binds each ImageModel of a picture list to a recycled row: a picture loaded through Volley and
 * turned 90 degrees, a status badge that widens and narrows on tap, a strip of tagged names behind
 * an icon, two share buttons and a delete mask. getView reads and writes each item's isOpened
 * flag, so a badge keeps its opened or collapsed width when its row is rebound. ViewHolder caches
 * the row's views and its pending image load, which the next bind of that row cancels. Share taps
 * go to the SocialOnClick passed in, with the row position and picture URL.
 */
package com.elnotec.storieswithsaad.Adapters;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.elnotec.storieswithsaad.Activities.SocialOnClick;
import com.elnotec.storieswithsaad.Models.ImageModel;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter {
    /**
     * Must be an Activity: getView casts it to one for the layout inflater and for the window's
     * display size.
     */
    private Context context;
    private int layoutResourceId;
    /**
     * Assigned only when a row is inflated and used to inflate the tagged-name views, so it is set
     * once any row has been created.
     */
    private LayoutInflater mInflater;
    /**
     * Replaced in the constructor by the caller's list, which ArrayAdapter also holds, so changes
     * to that list show in getCount and getView.
     */
    private ArrayList<ImageModel> data = new ArrayList();
    ImageLoader imageLoader;
    /**
     * Tagged-name views are inflated only while this is true.
     */
    boolean isFirstTime = true;
    /**
     * When true every row shows its delete mask; when false none does.
     */
    boolean deleteShowed ;
    SocialOnClick activity;

    public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageModel> data, boolean deleteShowed, SocialOnClick activity) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.deleteShowed = deleteShowed;
        this.activity = activity;
    }

    /**
     * Rebinds every part of the row on each call, new or recycled, because a recycled row still
     * carries the previous item's badge, tags, listeners and picture. Listeners are set again on
     * each bind and capture this call's position, so a tap acts on the item now shown.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Log.e("INITIAL POSITION===", "" + position);

        View row = convertView;
        ViewHolder holder=null;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) row.findViewById(R.id.image);
            holder.HorizontalScroll   = (HorizontalScrollView)row.findViewById(R.id.tagHorizontalScroll);
            holder.TagsGallery        = (LinearLayout) row.findViewById(R.id.tags_gallery);
            holder.facebookShare      = (ImageView)row.findViewById(R.id.facebookShare);
            holder.twitterShare      = (ImageView)row.findViewById(R.id.twitterShare);
            holder.tag_icon           = (ImageView)row.findViewById(R.id.tag_icon);
            mInflater = LayoutInflater.from(context);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Looked up on every bind, not only on inflation, so the holder has them on both paths.
        holder.pendingRelative = (RelativeLayout) row.findViewById(R.id.pic_status_pending);
        holder.acceptedRelative = (RelativeLayout) row.findViewById(R.id.pic_status_accepted);
        holder.rejectedRelative = (RelativeLayout) row.findViewById(R.id.pic_status_rejected);

        // Screen width in pixels sets the opened badge width at 20 percent, so a 1080-pixel screen
        // gives 216 pixels; the collapsed width is 20 dp, which is 60 pixels at density 3.
        DisplayMetrics dMetrics=new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        int screenWidth = dMetrics.widthPixels;

        // A rebound row first drops the previous picture's badge, and its badges take this item's
        // own opened or collapsed width.
        for (RelativeLayout badge : new RelativeLayout[]{holder.pendingRelative, holder.acceptedRelative, holder.rejectedRelative}) {
            badge.setVisibility(View.GONE);
            badge.getLayoutParams().width = data.get(position).getIsOpened().equals("0") ? (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()) : screenWidth * 20 / 100;
        }
        // Status "0" shows the pending badge, "1" the accepted badge and "2" the rejected badge.
        // Any other value shows none.
        if (data.get(position).getStatus().equals("0")){
            holder.pendingRelative.setVisibility(View.VISIBLE);
        } else if (data.get(position).getStatus().equals("1")){
            holder.acceptedRelative.setVisibility(View.VISIBLE);
        } else if (data.get(position).getStatus().equals("2")){
            holder.rejectedRelative.setVisibility(View.VISIBLE);
        }

        // Final copy for the anonymous listeners; each badge listener resizes its own badge
        // through it.
        final ViewHolder finalHolder2 = holder;
        holder.pendingRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A tap toggles the item's isOpened between "0" and "1" and animates the badge
                // over 200 ms from its current measured width to the other width. The flag is
                // written as the animation starts, so a second tap reverses from the current
                // width. The three badge listeners share one flag per item, and only the visible
                // badge can be tapped.
                int pixels = 20;
                int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixels, context.getResources().getDisplayMetrics());
                if (data.get(position).getIsOpened().equals("0")){
                    // Example: collapsed at 60 pixels on a 1080-pixel screen, the width steps up
                    // to 216 pixels and isOpened becomes "1".
                    ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), screenWidth*20/100);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = finalHolder2.pendingRelative.getLayoutParams();
                            layoutParams.width = val;
                            finalHolder2.pendingRelative.setLayoutParams(layoutParams);
                        }
                    });
                    anim.setDuration(200);
                    anim.start();
                    data.get(position).setIsOpened("1");
                }else {
                    // Any isOpened other than "0" counts as opened, so the badge shrinks back to
                    // 20 dp and the flag returns to "0".
                    ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), defaultWidth);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = finalHolder2.pendingRelative.getLayoutParams();
                            layoutParams.width = val;
                            finalHolder2.pendingRelative.setLayoutParams(layoutParams);
                        }
                    });
                    anim.setDuration(200);
                    anim.start();
                    data.get(position).setIsOpened("0");


                }
            }
        });

        // Same toggle as the pending badge, applied here to the accepted badge and below to the
        // rejected one.
        holder.acceptedRelative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                int pixels = 20;
                int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixels, context.getResources().getDisplayMetrics());
                if (data.get(position).getIsOpened().equals("0")){
                    ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), screenWidth*20/100);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = finalHolder2.acceptedRelative.getLayoutParams();
                            layoutParams.width = val;
                            finalHolder2.acceptedRelative.setLayoutParams(layoutParams);
                        }
                    });
                    anim.setDuration(200);
                    anim.start();
                    data.get(position).setIsOpened("1");
                }else {
                    ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), defaultWidth);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = finalHolder2.acceptedRelative.getLayoutParams();
                            layoutParams.width = val;
                            finalHolder2.acceptedRelative.setLayoutParams(layoutParams);
                        }
                    });
                    anim.setDuration(200);
                    anim.start();
                    data.get(position).setIsOpened("0");
                }



            }
        });

        holder.rejectedRelative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                int pixels = 20;
                int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixels, context.getResources().getDisplayMetrics());
                if (data.get(position).getIsOpened().equals("0")){
                    ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), screenWidth*20/100);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = finalHolder2.rejectedRelative.getLayoutParams();
                            layoutParams.width = val;
                            finalHolder2.rejectedRelative.setLayoutParams(layoutParams);
                        }
                    });
                    anim.setDuration(200);
                    anim.start();
                    data.get(position).setIsOpened("1");
                }else {
                    ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), defaultWidth);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = finalHolder2.rejectedRelative.getLayoutParams();
                            layoutParams.width = val;
                            finalHolder2.rejectedRelative.setLayoutParams(layoutParams);
                        }
                    });
                    anim.setDuration(200);
                    anim.start();
                    data.get(position).setIsOpened("0");

                }


            }
        });


        // Share taps hand the row position and picture URL to the SocialOnClick given at
        // construction: this button calls ShareClicked and the facebook button FbShareClicked.
        holder.twitterShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.ShareClicked(position, data.get(position).getUrl());
            }
        });

        holder.facebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.FbShareClicked(position, data.get(position).getUrl());
            }
        });



        // Adds one "first last" name view per tagged person to TagsGallery, guarded by
        // isFirstTime. A rebound row starts with its strip closed.
        holder.TagsGallery.removeAllViews();
        holder.HorizontalScroll.setVisibility(View.GONE);
        holder.tag_icon.setRotation(0);
        // Each tagged person gets one inflated view; holder.textTagged ends up pointing at the
        // last one, or keeps an older one when the list is empty.
        for (int i =0; i <data.get(position).getTaggedArray().size();i++) {
            if (isFirstTime){
                View view1 = mInflater.inflate(R.layout.tagged_item_layout, holder.TagsGallery, false);
                holder.textTagged = (TextView)view1.findViewById(R.id.textTagged);
                holder.textTagged.setText(data.get(position).getTaggedArray().get(i).getFirstName() + " " + data.get(position).getTaggedArray().get(i).getLastName());
                holder.TagsGallery.addView(view1);

            }

        }
        Log.e("POSITION===",""+position);
        Log.e("SIZE ARRAY===",""+data.get(position).getTaggedArray().size());

        // With no tagged people the icon is hidden, so an old listener left on a recycled row
        // cannot be tapped; otherwise a fresh listener is set.
        if (data.get(position).getTaggedArray().size()==0){
            holder.tag_icon.setVisibility(View.GONE);
        }else{
            holder.tag_icon.setVisibility(View.VISIBLE);
            final ViewHolder finalHolder1 = holder;
            holder.tag_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The strip's visibility is the open state: opening turns the icon to -45
                    // degrees and shows the names, closing turns it back to 0 and hides them.
                    if (finalHolder1.HorizontalScroll.getVisibility() != View.VISIBLE){
                        finalHolder1.tag_icon.animate().rotation(-45f).start();
                        finalHolder1.HorizontalScroll.setVisibility(View.VISIBLE);
                    }else{
                        finalHolder1.tag_icon.animate().rotation(0f).start();
                        finalHolder1.HorizontalScroll.setVisibility(View.GONE);
                    }


                }
            });
        }


        // Found on every bind like the badges, then shown or hidden on every row by the
        // adapter-wide deleteShowed.
        holder.deleteMask=(LinearLayout)row.findViewById(R.id.deleteMask);
        if (deleteShowed){
            holder.deleteMask.setVisibility(View.VISIBLE);
        }else {
            holder.deleteMask.setVisibility(View.GONE);
        }
        // Fetched from VolleySingleton on each bind and used for this row's picture.
        imageLoader = VolleySingleton.getInstance(context).getImageLoader();
        final ViewHolder finalHolder = holder;
        // On a cache miss, onResponse first arrives with a null bitmap, which the check skips. A
        // load error shows the placeholder drawable. A rebound row first drops the previous
        // picture and its pending load, so neither can show in this row.
        if (holder.imageRequest != null) {
            holder.imageRequest.cancelRequest();
        }
        holder.image.setImageResource(R.drawable.empty);
        // The container returned here is kept in the holder, and it is what the next bind of this
        // row cancels.
        holder.imageRequest = imageLoader.get(data.get(position).getUrl(), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("postAdapter", "Image Load Error: " + error.getMessage());
                finalHolder.image.setImageResource(R.drawable.saad_image);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                if (response.getBitmap() != null) {
                    // Rotates the fetched bitmap by 90 degrees, with filtering, into a new bitmap
                    // whose sides are swapped: a 640 by 480 picture shows as 480 by 640. The
                    // rotation is applied to every picture, whatever its own orientation.
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(response.getBitmap(), 0, 0, response.getBitmap().getWidth(), response.getBitmap().getHeight(), matrix, true);
                    // load image into imageview
                    finalHolder.image.setImageBitmap(rotatedBitmap);
                    // CENTER_CROP is set only after a successful load and stays on the reused
                    // ImageView for later binds, placeholders included.
                    finalHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);


                }
            }
        });

        return row;
    }

    /**
     * Per-row cache of views plus imageRequest, the row's in-flight image load, stored on the row
     * with setTag.
     */
    static class ViewHolder {
        ImageView image,facebookShare,twitterShare,tag_icon;
        HorizontalScrollView HorizontalScroll;
        TextView textTagged;
        LinearLayout TagsGallery,deleteMask;
        RelativeLayout pendingRelative;
        RelativeLayout acceptedRelative;
        RelativeLayout rejectedRelative;
        ImageLoader.ImageContainer imageRequest;

    }

    /**
     * Row count follows the shared list, so items added to or removed from it change the count at
     * the next refresh.
     */
    public int getCount() {
        return data.size();
    }

}
