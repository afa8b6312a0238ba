/*
 * Binds a list of ImageModel items to picture rows and sends each row's actions back to the
 * SocialOnClick activity. On each bind, onBindViewHolder resets the reused ViewHolder, loads the
 * picture through the shared Volley ImageLoader and turns it 90 degrees. It shows one status badge
 * chosen by the item's status code and attaches the tap handlers. A badge's width switches between
 * a collapsed 20dp and 20% of the screen width, and the state is stored in the item's isOpened
 * flag so a rebind restores it. Share, tag and delete taps are passed to the activity, and delete
 * also posts a JSON request built by DeletePicture. The Context must be an Activity, because
 * binding casts it to read the display metrics.
 */
package com.elnotec.storieswithsaad.Adapters;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.FacebookSdk;
import com.elnotec.storieswithsaad.Activities.BigImageActivity;
import com.elnotec.storieswithsaad.Activities.SocialOnClick;
import com.elnotec.storieswithsaad.Models.ImageModel;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.ApiValues;
import com.elnotec.storieswithsaad.VolleyCustoms.JSONResponseParser;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerListViewAdapter extends RecyclerView.Adapter<RecyclerListViewAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list without copying it, so the
     * isOpened changes made by badge taps are written into that same list.
     */
    private ArrayList<ImageModel> data = new ArrayList<ImageModel>();
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    /**
     * Reassigned from VolleySingleton on every bind, so it always refers to the shared loader and
     * its cache.
     */
    ImageLoader imageLoader;
    private Context context;
    /**
     * Applies to every row: when true, each row shows the delete mask.
     */
    boolean deleteShowed;
    /**
     * userID and token are sent only in the body of the delete request.
     */
    String userID;
    String token;
    /**
     * Receives the share, tagged-user and delete-refresh callbacks, each given the row position.
     */
    SocialOnClick activity;

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView's default, which reports NO_ID because the adapter never enables
        // stable ids.
        return super.getItemId(position);
    }

    // data is passed into the constructor
    public RecyclerListViewAdapter(Context context, ArrayList<ImageModel> data, boolean deleteShowed, String userID, String token,SocialOnClick activity) {
        // The context is used to inflate rows, start BigImageActivity, show the delete
        // ProgressDialog and, through a cast to Activity, read the screen width.
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.deleteShowed = deleteShowed;
        this.userID = userID;
        this.token = token;
        this.activity = activity;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the root's XML layout params are kept.
        View view = mInflater.inflate(R.layout.list_item_layout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every bind fetches the image through the shared Volley loader, so cached bitmaps are
        // reused across rows. A rebound row first drops the previous picture and its pending load,
        // so neither can show in this row.
        if (holder.imageRequest != null) {
            holder.imageRequest.cancelRequest();
        }
        holder.image.setImageResource(R.drawable.empty);
        imageLoader = VolleySingleton.getInstance(context).getImageLoader();

        // The returned container is stored on the holder so that the next bind of this holder can
        // cancel the request.
        holder.imageRequest = imageLoader.get(data.get(position).getUrl(), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("postAdapter", "Image Load Error: " + error.getMessage());
                // On a failed load the row shows a fallback drawable instead of the empty
                // placeholder.
                holder.image.setImageResource(R.drawable.saad_image);

            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                // For an uncached URL Volley calls onResponse at once with a null bitmap, so the
                // empty placeholder stays until a second call brings the real bitmap.
                if (response.getBitmap() != null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    // The 90-degree rotation swaps the dimensions, so a 400x300 bitmap becomes
                    // 300x400; the final true enables filtering while the bitmap is transformed.
                    Bitmap rotatedBitmap = Bitmap.createBitmap(response.getBitmap(), 0, 0, response.getBitmap().getWidth(), response.getBitmap().getHeight(), matrix, true);
                    holder.image.setImageBitmap(rotatedBitmap);
                    // CENTER_CROP scales the rotated bitmap to fill the view and crops whatever
                    // overflows.
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                }
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the tapped item's URL, description, names, date and photo as extras
                // under fixed string keys.
                Intent BigImage = new Intent(context, BigImageActivity.class);
                BigImage.putExtra("image", data.get(position).getUrl());
                BigImage.putExtra("imageDescription", data.get(position).getDescription());
                BigImage.putExtra("fname", data.get(position).getFname());
                BigImage.putExtra("lname", data.get(position).getLname());
                BigImage.putExtra("date", data.get(position).getDate());
                BigImage.putExtra("photo", data.get(position).getPhoto());

                context.startActivity(BigImage);
            }
        });


        // The screen width in pixels sets the opened badge width: on a 1080px-wide screen, width *
        // 20 / 100 is 216px.
        final DisplayMetrics displayMetrics = new DisplayMetrics();

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;

        // A rebound row first drops the previous picture's badge, and its badges take this item's
        // own opened or collapsed width.
        for (RelativeLayout badge : new RelativeLayout[]{holder.pendingRelative, holder.acceptedRelative, holder.rejectedRelative}) {
            badge.setVisibility(View.GONE);
            // Collapsed width is 20dp truncated to int, for example 52px at density 2.625 (52.5
            // truncated). Opened width is 20% of the screen, for example 216px at 1080px.
            badge.getLayoutParams().width = data.get(position).getIsOpened().equals("0") ? (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()) : width * 20 / 100;
        }
        // Status "0", "1" and "2" show the pending, accepted and rejected badge. Any other value
        // leaves all three hidden, as the loop above set them.
        if (data.get(position).getStatus().equals("0")) {
            holder.pendingRelative.setVisibility(View.VISIBLE);
        } else if (data.get(position).getStatus().equals("1")) {
            holder.acceptedRelative.setVisibility(View.VISIBLE);
        } else if (data.get(position).getStatus().equals("2")) {
            holder.rejectedRelative.setVisibility(View.VISIBLE);
        }

        // Each badge tap animates from the badge's current measured width toward the other state
        // and flips the item's isOpened flag. The accepted and rejected handlers below repeat this
        // for their own badge.
        holder.pendingRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The collapsed target, 20dp converted to whole pixels with the current density.
                final int px = (int) TypedValue.applyDimension(TypedValue
                                .COMPLEX_UNIT_DIP, 20,
                        context.getResources().getDisplayMetrics());

                if (data.get(position).getIsOpened().equals("0")) {
                    // Every animation frame writes the interpolated width into the layout params
                    // and sets them again, which requests a relayout. That frame-by-frame relayout
                    // is what makes the badge grow.
                    final ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), width * 20 / 100);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = holder.pendingRelative.getLayoutParams();
                            layoutParams.width = val;
                            holder.pendingRelative.setLayoutParams(layoutParams);
                        }
                    });

                    anim.setDuration(200);
                    anim.start();
                    // The flag flips as soon as the animation starts, not when it ends. A second
                    // tap mid-animation therefore reverses the badge from whatever width it has
                    // reached.
                    data.get(position).setIsOpened("1");
                } else {
                    final ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), px);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = holder.pendingRelative.getLayoutParams();
                            layoutParams.width = val;
                            holder.pendingRelative.setLayoutParams(layoutParams);
                        }
                    });

                    anim.setDuration(200);
                    anim.start();
                    data.get(position).setIsOpened("0");
                }

            }
        });


        // Same toggle as the pending badge, applied to acceptedRelative.
        holder.acceptedRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int px = (int) TypedValue.applyDimension(TypedValue
                                .COMPLEX_UNIT_DIP, 20,
                        context.getResources().getDisplayMetrics());

                if (data.get(position).getIsOpened().equals("0")) {
                    final ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), width * 20 / 100);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = holder.acceptedRelative.getLayoutParams();
                            layoutParams.width = val;
                            holder.acceptedRelative.setLayoutParams(layoutParams);
                        }
                    });

                    anim.setDuration(200);
                    anim.start();
                    data.get(position).setIsOpened("1");
                } else {
                    final ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), px);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = holder.acceptedRelative.getLayoutParams();
                            layoutParams.width = val;
                            holder.acceptedRelative.setLayoutParams(layoutParams);
                        }
                    });

                    anim.setDuration(200);
                    anim.start();
                    data.get(position).setIsOpened("0");
                }

            }
        });

        // Same toggle as the pending badge, applied to rejectedRelative.
        holder.rejectedRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final int px = (int) TypedValue.applyDimension(TypedValue
                                .COMPLEX_UNIT_DIP, 20,
                        context.getResources().getDisplayMetrics());

                if (data.get(position).getIsOpened().equals("0")) {
                    final ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), width * 20 / 100);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = holder.rejectedRelative.getLayoutParams();
                            layoutParams.width = val;
                            holder.rejectedRelative.setLayoutParams(layoutParams);
                        }
                    });

                    anim.setDuration(200);
                    anim.start();
                    data.get(position).setIsOpened("1");
                } else {
                    final ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), px);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = holder.rejectedRelative.getLayoutParams();
                            layoutParams.width = val;
                            holder.rejectedRelative.setLayoutParams(layoutParams);
                        }
                    });

                    anim.setDuration(200);
                    anim.start();
                    data.get(position).setIsOpened("0");
                }
            }
        });


        holder.twitterShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity does the sharing; the adapter passes only the position and the
                // image URL.
                activity.ShareClicked(position, data.get(position).getUrl());
            }
        });


        holder.facebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Facebook button likewise passes the position and URL to the activity's
                // FbShareClicked.
                activity.FbShareClicked(position, data.get(position).getUrl());
            }
        });

        // One adapter-wide flag decides the mask for every row, so all rows show it or none do.
        if (deleteShowed) {
            holder.deleteMask.setVisibility(View.VISIBLE);
        } else {
            holder.deleteMask.setVisibility(View.GONE);
        }

        holder.deleteMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DeletePicture only queues the request, so DeleteRefresh runs at once, before the
                // server has replied.
                DeletePicture(ApiValues.DELETEIMAGE, data.get(position).getId());
                activity.DeleteRefresh(position);
            }
        });


        Log.e("Position", position + "");

        // Logs the tagged-user count, which also shows that getTaggedArray must not return null
        // for any item.
        Log.e("Size===", "position: " + data.get(position).getTaggedArray().size());
        // The tagged-user strip is filled only when the item has tags. With an empty list the icon
        // is hidden and the activity is not called. A rebound row first drops its earlier names
        // and starts with its strip closed.
        holder.TagsGallery.removeAllViews();
        holder.HorizontalScroll.setVisibility(View.GONE);
        holder.tag_icon.setRotation(0);
        if (data.get(position).getTaggedArray().size() == 0) {
            holder.tag_icon.setVisibility(View.GONE);
        } else {
            holder.tag_icon.setVisibility(View.VISIBLE);

            // The activity fills this row's gallery layout with the tagged users, after the
            // gallery was cleared above.
            activity.ShowTagged(position, holder.TagsGallery);

        }

        holder.tag_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each row's strip opens and closes on its own tap, which sets the row's icon to
                // -45 or 0 degrees.
                if (holder.HorizontalScroll.getVisibility() != View.VISIBLE) {
                    // animate() turns the icon smoothly, while the strip's visibility changes at
                    // once.
                    holder.tag_icon.animate().rotation(-45).start();
                    holder.HorizontalScroll.setVisibility(View.VISIBLE);
                } else {
                    holder.tag_icon.animate().rotation(0).start();
                    holder.HorizontalScroll.setVisibility(View.GONE);
                }

            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Counts the caller's list, so the adapter always reports that list's current size.
        return data.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public RelativeLayout pendingRelative, acceptedRelative, rejectedRelative;
        public TextView textTagged;
        public ImageView facebookShare, twitterShare, tag_icon;
        public LinearLayout deleteMask, TagsGallery;
        HorizontalScrollView HorizontalScroll;
        /**
         * The row's last image load; it stays null until the first bind and is cancelled when the
         * holder is bound again.
         */
        ImageLoader.ImageContainer imageRequest;


        public ViewHolder(View itemView) {
            super(itemView);
            // Taps on the row background reach onClick below. Child views with their own
            // listeners, such as the image and badges, handle their own taps.
            itemView.setOnClickListener(this);
            image = (ImageView) itemView.findViewById(R.id.image);

            pendingRelative = (RelativeLayout) itemView.findViewById(R.id.pic_status_pending);
            acceptedRelative = (RelativeLayout) itemView.findViewById(R.id.pic_status_accepted);
            rejectedRelative = (RelativeLayout) itemView.findViewById(R.id.pic_status_rejected);

            facebookShare = (ImageView) itemView.findViewById(R.id.facebookShare);
            twitterShare = (ImageView) itemView.findViewById(R.id.twitterShare);
            tag_icon = (ImageView) itemView.findViewById(R.id.tag_icon);

            deleteMask = (LinearLayout) itemView.findViewById(R.id.deleteMask);
            TagsGallery = (LinearLayout) itemView.findViewById(R.id.tags_gallery);
            textTagged = (TextView) itemView.findViewById(R.id.textTagged);
            HorizontalScroll = (HorizontalScrollView) itemView.findViewById(R.id.tagHorizontalScroll);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the row is being removed or
                // changed, and that value is passed on unchanged.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }

    }


    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Passing null stops row clicks from being reported.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Shows a non-cancelable progress dialog and builds a JSON body with the user id, token and
     * picture id. It then queues a Volley JsonObjectRequest, which Volley sends as POST because
     * the body is not null. Both the success and error listeners hide the dialog.
     */
    public void DeletePicture(String url, String pictureID) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        String REQUEST_TAG = "Gallery Requests";

        progressDialog.show();
        progressDialog.setMessage("Deleting...");
        progressDialog.setCancelable(false);

        JSONObject obj = new JSONObject();
        try {
            obj.put(ApiValues.USERID, userID);
            obj.put(ApiValues.TOKEN, token);
            obj.put(ApiValues.PICTUREID, pictureID);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("SignUp", response.toString());
                        String StatusCode;
                        try {
                            // Android's org.json getString coerces a numeric statusCode to text,
                            // so 200 sent as a number still matches "200".
                            StatusCode = response.getString("statusCode");
                            if (StatusCode.equals("400")) {

                            } else if (StatusCode.equals("200")) {
                                // Only a 200 reply shows a toast, and its text is the server's
                                // message field.
                                String message = response.getString("message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Every reply hides the dialog, whatever its code, and also one without
                        // statusCode or message.
                        progressDialog.hide();

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Both branches pass the error to JSONResponseParser.parseError. Any
                        // exception it throws is caught, so the dialog below still hides.
                        if (JSONResponseParser.isNetworkAvailable(context)) {
                            try {
                                JSONResponseParser.parseError(error, context).has("errortype");
                            } catch (Exception e) {
                            }
                        } else {
                            try {
                                JSONResponseParser.parseError(error, context);
                            } catch (Exception e) {
                            }
                        }


                        progressDialog.hide();

                    }
                }
        );

        // 15-second timeout, one retry, backoff multiplier 1, so the retry waits 30 seconds.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // With caching off, a repeated delete always goes to the server instead of replaying a
        // stored reply.
        jsonObjectReq.setShouldCache(false);
        // Adding JsonObject request to request queue
        VolleySingleton.getInstance(FacebookSdk.getApplicationContext()).addToRequestQueue(jsonObjectReq, REQUEST_TAG);

    }

}
