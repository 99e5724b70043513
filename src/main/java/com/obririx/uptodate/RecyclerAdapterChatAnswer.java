/*
 * Shows a list of AskQuestion items as chat rows. Each row has the asker's question card and an
 * admin answer card, and the answer card appears only when the item's status is "1".
 * onCreateViewHolder inflates one layout holding both cards, and onBindViewHolder hands the item
 * to ViewHolder.setData. setData fills the question half and the answer half in separate try
 * blocks, so an exception in one half does not stop the other. Each card's image is fetched by
 * showImage through Picasso and, once shown, opens in a full-screen zoomable dialog on tap. A tap
 * elsewhere on the row goes to the ItemListener with the item last bound to that holder.
 */
package com.obririx.uptodate;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerAdapterChatAnswer extends RecyclerView.Adapter<RecyclerAdapterChatAnswer.ViewHolder> {

    Context mContext;
    /**
     * Kept by reference, not copied: getItemCount and binding read the caller's list, so changes
     * to it show after the caller notifies the adapter.
     */
    ArrayList<AskQuestion> mValues;
    AskQuestion item;
    /**
     * May be null; the holder's onClick checks for null before calling it.
     */
    protected ItemListener mListener;

    // Data Store in saved preferness
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";
    public static final String Email = "emailKey";
    Context context;
    public static final int RequestPermissionCode = 42;

    public RecyclerAdapterChatAnswer(Context context, ArrayList<AskQuestion> values, ItemListener itemListener) {
        mValues = values;
        mContext = context;
        mListener = itemListener;
    }


    @Override
    public RecyclerAdapterChatAnswer.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.recycler_chat_answer, parent, false);
        RecyclerAdapterChatAnswer.ViewHolder viewHolder = new RecyclerAdapterChatAnswer.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerAdapterChatAnswer.ViewHolder holder, int position) {
        // The holder is passed in as well, but setData works on its own fields.
        holder.setData(mValues.get(position), holder);

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

   /* Interface can be implemented by the Activity or Fragment that creates an instance of the Adapter,*/

    public interface ItemListener {
        /**
         * Gets the AskQuestion most recently bound to the tapped row, taken from the holder's item
         * field.
         */
        void onItemClick(AskQuestion iItem);
    }

    /**
     * Every row holds both the user and the admin views; setData uses visibility to decide which
     * of them show.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Overwritten on each bind and read by onClick, so a tap reports the row's current item.
         */
        AskQuestion item;
        ImageView like;
        public TextView textHead, textDetail, txtDate, textHeadAdmin, textDetailAdmin, txtDateAdmin;
        TextView like_count;
        public ImageView imageView, imageViewAdmin;
        public LinearLayout lln, linearLayout;
        String ReadURL = "";
        RelativeLayout header, footer;
        CardView card, cardImageUser, cardImageAdmin;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row's own listener. The two images get their own listeners in setData, so taps
            // on them open the dialog instead.
            itemView.setOnClickListener(this);
            // For User Post
            txtDate = itemView.findViewById(R.id.txtDateUser);
            textHead = itemView.findViewById(R.id.txtQuesUser);
            textDetail = itemView.findViewById(R.id.txtDiscrUser);
            imageView = itemView.findViewById(R.id.imgQuestionUser);
            // For Admin Post
            txtDateAdmin = itemView.findViewById(R.id.txtDateAdmin);
            textHeadAdmin = itemView.findViewById(R.id.txtQuesAdmin);
            textDetailAdmin = itemView.findViewById(R.id.txtDiscrAdmin);
            imageViewAdmin = itemView.findViewById(R.id.imgQuestionAdmin);
            // form View of Admin
            card = itemView.findViewById(R.id.cardViewAdmin);
            cardImageUser = itemView.findViewById(R.id.cardViewUserImage);
            cardImageAdmin = itemView.findViewById(R.id.cardViewAdminImage);
        }

        public void setData(final AskQuestion iItem, final ViewHolder holder) {
            this.item = iItem;
            try {
                textHead.setText(iItem.getQuestionTitle());
                textDetail.setText(iItem.getQuestionDiscr());
                txtDate.setText(iItem.getQuestionDate());

                // The user image card stays hidden until Picasso reports success, so a question
                // without an image shows text only.
                showImage(iItem.getQuestionImage(), imageView, cardImageUser);

                // The full-screen dialog shows the image this row has loaded rather than
                // downloading it again.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        // A new full-screen dialog is built on every tap, using the layout that
                        // also carries share and download buttons.
                        final Dialog mBottomSheetDialogFull = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        mBottomSheetDialogFull.setContentView(R.layout.activity_fullscreen);
                        mBottomSheetDialogFull.setTitle("Title...");
                        ImageView close = mBottomSheetDialogFull.findViewById(R.id.imgclose);
                        ImageView sharePic = mBottomSheetDialogFull.findViewById(R.id.imgshare);
                        ImageView downloadPic = mBottomSheetDialogFull.findViewById(R.id.imgdownload);
                        PhotoView photoView = mBottomSheetDialogFull.findViewById(R.id.imageView2);
                        // Only the close button and the zoomable image stay visible in this
                        // dialog.
                        sharePic.setVisibility(View.GONE);
                        downloadPic.setVisibility(View.GONE);
                        // Read when tapped, not when bound. Because the card is hidden until the
                        // load succeeds, the image can only be tapped once Picasso has set a
                        // drawable.
                        photoView.setImageDrawable(imageView.getDrawable());
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mBottomSheetDialogFull.dismiss();
                            }
                        });

                        mBottomSheetDialogFull.show();
                    }
                });


            } catch (Exception e) {
                // Logs and abandons the rest of the question half; the answer half below still
                // runs.
                Log.d("Error", "URL" + e.toString());
            }

            try {
                // A null status throws here, which also skips the answer texts and image. Only "1"
                // reveals the admin card; any other status hides it.
                if (iItem.getQuestionStatus().equals("1")){
                    card.setVisibility(View.VISIBLE);
                } else {
                    card.setVisibility(View.GONE);
                }
                // The answer card repeats the question's title, then shows the answer's own text
                // and date.
                textHeadAdmin.setText(iItem.getQuestionTitle());
                textDetailAdmin.setText(iItem.getAnswerDiscr());
                txtDateAdmin.setText(iItem.getAnswerDate());

                // Same hide-until-loaded rule as the user image.
                showImage(iItem.getAnswerImage(), imageViewAdmin, cardImageAdmin);
                imageViewAdmin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        final Dialog mBottomSheetDialogFull = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        mBottomSheetDialogFull.setContentView(R.layout.activity_fullscreen);
                        mBottomSheetDialogFull.setTitle("Title...");
                        ImageView close = mBottomSheetDialogFull.findViewById(R.id.imgclose);
                        ImageView sharePic = mBottomSheetDialogFull.findViewById(R.id.imgshare);
                        ImageView downloadPic = mBottomSheetDialogFull.findViewById(R.id.imgdownload);
                        PhotoView photoView = mBottomSheetDialogFull.findViewById(R.id.imageView2);
                        sharePic.setVisibility(View.GONE);
                        downloadPic.setVisibility(View.GONE);
                        // Copies the admin image's current drawable, as the user dialog does.
                        photoView.setImageDrawable(imageViewAdmin.getDrawable());
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mBottomSheetDialogFull.dismiss();
                            }
                        });

                        mBottomSheetDialogFull.show();
                    }
                });
            } catch (Exception e) {
                // Logs and stops the answer half only; the question half has already been filled.
                Log.d("Error", "URL" + e.toString());
            }

        }

        /**
         * Picasso downloads the image off the main thread. The card shows only once the image
         * has loaded, so a row whose image is missing or fails hides the one an earlier bind left
         * in this holder.
         */
        void showImage(String image, final ImageView view, final CardView imageCard) {
            // Hidden before the request starts, so while a recycled holder waits for its new image
            // it never shows the previous row's card.
            imageCard.setVisibility(View.GONE);
            Picasso.with(mContext).load(image).into(view, new Callback() {
                @Override
                public void onSuccess() {
                    view.setVisibility(View.VISIBLE);
                    imageCard.setVisibility(View.VISIBLE);
                }

                // A failed load does nothing, leaving the card hidden by the first step of this
                // method.
                @Override
                public void onError() {
                }
            });
        }

        /**
         * Forwards a row tap to the listener with the holder's current item, and does nothing when
         * no listener was given.
         */
        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(item);
            }
        }
    }
}
