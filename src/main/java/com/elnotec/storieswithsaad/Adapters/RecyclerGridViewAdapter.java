/*
 * Feeds a RecyclerView grid with one cell per ImageModel in a caller-owned list. Each bind loads
 * the picture through the shared Volley ImageLoader and shows one status badge picked by the
 * item's status string. It also wires the cell's clicks: the picture opens BigImageActivity, a
 * badge animates between a narrow and a wide width and flips the item's isOpened flag, and the
 * share icons and tag strip call back into the hosting SocialOnClick. The delete mask posts a
 * delete request and asks the host to refresh. The context must be an Activity, because binding
 * casts it to read the screen width.
 */
package com.elnotec.storieswithsaad.Adapters;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

public class RecyclerGridViewAdapter extends RecyclerView.Adapter<RecyclerGridViewAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    /**
     * The constructor replaces this empty list with the caller's own list, so isOpened flags
     * written by badge clicks land in the caller's items, and getItemCount follows that list's
     * size.
     */
    private ArrayList<ImageModel> data = new ArrayList<ImageModel>();
    private ItemClickListener mClickListener;
    /**
     * Receives the share, delete-refresh and tag-strip callbacks, each keyed by adapter position.
     */
    SocialOnClick activity ;
    private Context context;
    /**
     * Fixed at construction and applied to every cell alike; it only decides whether the delete
     * mask is visible.
     */
    boolean deleteShowed ;
    /**
     * userID and token are sent in the body of every delete request built by DeletePicture.
     */
    String userID ;
    String token ;


    @Override
    public long getItemId(int position) {
        // The base RecyclerView.Adapter returns RecyclerView.NO_ID here, so items carry no stable
        // ids.
        return super.getItemId(position);
    }

    // data is passed into the constructor
    public RecyclerGridViewAdapter(Context context, ArrayList<ImageModel> data, boolean DeleteShowed , String userid , String token , SocialOnClick activity) {
        // The same context also shows toasts and the progress dialog, starts BigImageActivity and
        // is cast to Activity during binding.
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.deleteShowed = DeleteShowed ;
        this.activity = activity ;
        this.context = context ;
        this.userID = userid ;
        this.token = token ;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; passing the parent
        // still lets the layout's own params apply.
        View view = mInflater.inflate(R.layout.grid_item_layout, parent, false);
        RecyclerGridViewAdapter.ViewHolder viewHolder = new RecyclerGridViewAdapter.ViewHolder(view);

        return viewHolder;
    }
    /**
     * Refetched from the singleton on every bind, so it only holds the loader used by the latest
     * bind.
     */
    ImageLoader imageLoader ;
    // binds the data to the ImageView in each cell
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Images go through the shared Volley ImageLoader; a failed load falls back to the
        // saad_image drawable. A rebound cell first drops the previous picture and its pending
        // load, so neither can show in this cell.
        if (holder.imageRequest != null) {
            holder.imageRequest.cancelRequest();
        }
        // Clears the recycled cell to a blank placeholder until the new bitmap or the error
        // fallback arrives.
        holder.image.setImageResource(R.drawable.empty);
        imageLoader = VolleySingleton.getInstance(context).getImageLoader();
        // The returned container is kept in the holder so the next bind of this holder can cancel
        // this load.
        holder.imageRequest = imageLoader.get(data.get(position).getUrl(), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("postAdapter", "Image Load Error: " + error.getMessage());
                holder.image.setImageResource(R.drawable.saad_image);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                // Volley's ImageLoader can call onResponse straight away with a null bitmap when
                // the image is not cached yet, then again once it arrives. Skipping null keeps
                // the cell empty until the real bitmap comes.
                if (response.getBitmap() != null) {
                    holder.image.setImageBitmap(response.getBitmap());
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        });


        // Screen metrics are read on each bind; only the pixel width is used, as the base for the
        // opened badge width.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
       // Example: on a 1080 px wide screen an opened badge is 1080 * 20 / 100 = 216 px, while a
       // collapsed one is 20 dp, which is 60 px at density 3.
       int width = dm.widthPixels;

            // A rebound row first drops the previous picture's badge, and its badges take this
            // item's own opened or collapsed width.
            for (RelativeLayout badge : new RelativeLayout[]{holder.pendingRelative, holder.acceptedRelative, holder.rejectedRelative}) {
                badge.setVisibility(View.GONE);
                // An isOpened of "0" means collapsed at 20 dp; any other value gives the opened
                // width of 20% of the screen. A null isOpened would throw here.
                badge.getLayoutParams().width = data.get(position).getIsOpened().equals("0") ? (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()) : width * 20 / 100;
            }
            // A status of "0" shows the pending badge, "1" accepted and "2" rejected; any other
            // value leaves all three hidden.
            if (data.get(position).getStatus().equals("0")) {
                holder.pendingRelative.setVisibility(View.VISIBLE);
            }
            else if (data.get(position).getStatus().equals("1")) {
                holder.acceptedRelative.setVisibility(View.VISIBLE);
            }
            else if (data.get(position).getStatus().equals("2")) {
                holder.rejectedRelative.setVisibility(View.VISIBLE);
            }

        // Copies the item's url, description, first and last name, date and photo into string
        // extras for the full-size view.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent BigImage = new Intent(context,BigImageActivity.class);
                BigImage.putExtra("image",data.get(position).getUrl());
                BigImage.putExtra("imageDescription",data.get(position).getDescription());
                BigImage.putExtra("fname",data.get(position).getFname());
                BigImage.putExtra("lname",data.get(position).getLname());
                BigImage.putExtra("date",data.get(position).getDate());
                BigImage.putExtra("photo",data.get(position).getPhoto());
                context.startActivity(BigImage);
            }
        });


        // Tapping the pending badge toggles its width over 200 ms, starting from whatever width it
        // measures at that moment, and then flips the item's isOpened flag.
        holder.pendingRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int minimumWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                        context.getResources().getDisplayMetrics());
                if (data.get(position).getIsOpened().equals("0")) {
                    // Opening animates from the current measured width up to 20% of the screen
                    // width, using the width captured at bind time.
                    ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), width * 20 / 100);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            // Each frame writes the animated width into the layout params and sets
                            // them back, which triggers a relayout at that width.
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = holder.pendingRelative.getLayoutParams();
                            layoutParams.width = val;
                            holder.pendingRelative.setLayoutParams(layoutParams);
                        }
                    });
                    anim.setDuration(200);
                    anim.start();
                    // The flag flips as soon as the animation starts, so a quick second tap
                    // reverses from the width reached so far.
                    data.get(position).setIsOpened("1");
                }
                else {

                    // Collapsing animates back down to the 20 dp minimum computed just above.
                    ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), minimumWidth);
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

        // Same toggle as the pending badge, applied to the accepted badge. All three badges read
        // and write the one isOpened flag of the item, and only one of them is visible.
        holder.acceptedRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int minimumWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                        context.getResources().getDisplayMetrics());
                if (data.get(position).getIsOpened().equals("0")) {
                        ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), width * 20 / 100);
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
                }
                else {

                    ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), minimumWidth);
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

        // Same toggle again, this time for the rejected badge.
        holder.rejectedRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int minimumWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                        context.getResources().getDisplayMetrics());
                if (data.get(position).getIsOpened().equals("0")) {
                    ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), width * 20 / 100);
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
                }
                else {

                    ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), minimumWidth);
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

        // The host activity performs the share; it receives the cell position and the picture url.
        holder.twitterShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.ShareClicked(position,data.get(position).getUrl());
            }
        });

        // Same as the other share icon, but routed to the host's FbShareClicked.
        holder.facebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.FbShareClicked(position,data.get(position).getUrl());
            }
        });

        // Both branches set visibility, so a recycled cell never keeps the mask state of its
        // previous item.
        if(deleteShowed){
            holder.deleteMask.setVisibility(View.VISIBLE);
        }
        else{
            holder.deleteMask.setVisibility(View.GONE);
        }

        holder.deleteMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DeletePicture only queues an asynchronous request, so DeleteRefresh runs at
                // once, before the server has replied.
                DeletePicture(ApiValues.DELETEIMAGE,data.get(position).getId());
                activity.DeleteRefresh(position);
            }
        });

        // Debug logging of the bound position and its tagged-user count.
        Log.e("Position",""+position);
        Log.e("Size===" ,"position: " + data.get(position).getTaggedArray().size());
        // getTaggedArray must not be null. With no tagged users the icon is hidden. Otherwise the
        // hosting activity fills TagsGallery, emptied of the row's earlier names, for this position.
        // A rebound row starts with its strip closed.
        holder.TagsGallery.removeAllViews();
        holder.HorizontalScroll.setVisibility(View.GONE);
        holder.tag_icon.setRotation(0);
        // With no tagged users the icon is hidden, but its click listener below is still attached.
        if(data.get(position).getTaggedArray().size() == 0 ){
            holder.tag_icon.setVisibility(View.GONE);
        }
        else{
            holder.tag_icon.setVisibility(View.VISIBLE);
            // The host fills TagsGallery for this position; the strip stays hidden until the icon
            // is tapped.
            activity.ShowTagged(position,holder.TagsGallery);
        }

        holder.tag_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each cell's tag icon opens and closes its own strip. Opening rotates the icon to
                // -45 degrees and shows the tag strip; closing rotates it back and hides the strip.
                if(holder.HorizontalScroll.getVisibility() != View.VISIBLE){
                    holder.tag_icon.animate().rotation(-45).start();
                    holder.HorizontalScroll.setVisibility(View.VISIBLE);
                }
                else{
                    holder.tag_icon.animate().rotation(0).start();
                    holder.HorizontalScroll.setVisibility(View.GONE);
                }
            }
        });

    }

    // total number of cells
    @Override
    public int getItemCount() {
        // Reads the shared list on every call, so rows added to or removed from it by the caller
        // change the count.
        return data.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public RelativeLayout pendingRelative ;
        public RelativeLayout acceptedRelative ;
        public RelativeLayout rejectedRelative ;
        public ImageView facebookShare ;
        public ImageView twitterShare ;
        public ImageView tag_icon ;
        public LinearLayout deleteMask ;
        public LinearLayout TagsGallery ;
        public TextView textTagged;
        HorizontalScrollView HorizontalScroll;
        /**
         * The last ImageLoader container started for this holder; null until the first bind.
         */
        ImageLoader.ImageContainer imageRequest;



        public ViewHolder(View itemView) {
            super(itemView);
            // Clicks on the bare cell go to mClickListener. The picture, badges and icons have
            // their own listeners, so taps on them are handled there instead.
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
            textTagged = (TextView)itemView.findViewById(R.id.textTagged) ;
            HorizontalScroll = (HorizontalScrollView) itemView.findViewById(R.id.tagHorizontalScroll);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
            // removed, and it is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Passing null stops cell clicks from being reported, because onClick checks for null.
        this.mClickListener = itemClickListener;
    }

    // callback for item click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }




    // Api Calls

    public void DeletePicture(String url , String pictureID) {
        // Tag used to cancel the request
        String REQUEST_TAG = "Stories With Saad";
        // The dialog cannot be cancelled, so it stays up until the success or error listener hides
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        progressDialog.setMessage("Deleting...");
        progressDialog.setCancelable(false);
        // JSON
        JSONObject obj = new JSONObject();
        // The body carries the user id, token and picture id. A JSONException is only printed, and
        // the request is still sent with whatever keys were already put.
        try {
            obj.put(ApiValues.USERID, userID);
            obj.put(ApiValues.TOKEN, token);
            obj.put(ApiValues.PICTUREID,pictureID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Because a non-null JSON body is given, Volley sends this request as a POST to the url
        // argument.
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url,obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The success reply is logged under the "SignUp" tag.
                        Log.d("SignUp", response.toString());
                        // response parsing
                        try {
                            String StatusCode = response.getString("statusCode");
                            // Only a statusCode of "200" shows the server's message as a toast;
                            // other codes show nothing.
                            if (StatusCode.equals("200")) {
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

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both branches hand the error to JSONResponseParser.parseError, and any exception
                // from it is swallowed. Either way the dialog is hidden afterwards.
                if (JSONResponseParser.isNetworkAvailable(context)) {
                    try {
                        JSONObject jobs = JSONResponseParser.parseError(error, context);
                        if (jobs.has("errortype")) {

                        }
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
        });
        // Each attempt waits 15000 ms before timing out, with Volley's default retry count and
        // backoff multiplier.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        jsonObjectReq.setShouldCache(false);
        // The reply is not cached, so every delete reaches the server. The queue comes from the
        // application context returned by FacebookSdk, and the tag lets callers cancel these
        // requests as a group.
        VolleySingleton.getInstance(FacebookSdk.getApplicationContext()).addToRequestQueue(jsonObjectReq,
                REQUEST_TAG);
    }

}
