/*
 * Binds Post objects to the rows of a RecyclerView list. createPostViewHolder inflates the single
 * row layout, and PostViewHolder looks up its views once. onBindViewHolder casts to that holder,
 * and bindPost fills the text and Picasso images from the post at that position. bindPost also
 * installs a click listener for the post's link and shows the video overlay for video posts. The
 * adapter reads posts directly, so the list passed in drives both the row count and the binding.
 */
package com.fenrivik.seeresult2074.fbpostspatro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrivik.seeresult2074.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter {

    private List<Post> posts;
    private Context context;

    public PostAdapter(List<Post> posts, Context context) {
        this.posts = posts;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count follows the posts list as given, so an empty list gives an empty view.
        return posts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        return createPostViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createPostViewHolder is the only place holders are made, and it
        // always makes a PostViewHolder.
        bindPost((PostViewHolder) holder, position);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class PostViewHolder extends RecyclerView.ViewHolder {
        public TextView message;
        public TextView createdTime;
        public ImageView postImage;
        public ImageView profilePic;
        public TextView pageName;
        public RelativeLayout feedLayout;

        public ImageView videoOverlay;

        public PostViewHolder(View v) {
            super(v);
            message = (TextView) v.findViewById(R.id.message_text);
            createdTime = (TextView) v.findViewById(R.id.createdtime);
            postImage = (ImageView) v.findViewById(R.id.postimg);
            profilePic = (ImageView) v.findViewById(R.id.profile_pic);
            pageName = (TextView) v.findViewById(R.id.page_name);
            feedLayout = (RelativeLayout) v.findViewById(R.id.relativeLayoutFeed);
            videoOverlay = (ImageView) v.findViewById(R.id.videoOverlay);
        }
    }

    public void bindPost(PostViewHolder holder, int position) {
        // Each field is read from the post at this position on every bind, because a recycled
        // holder still shows the previous post's values.
        final Post post = posts.get(position);
        holder.message.setText(post.getMessage());
        holder.createdTime.setText(post.getCreatedTime());
        Picasso.with(context).load(post.getPostImage()).into(holder.postImage);
        Picasso.with(context).load(post.getProfilePic()).into(holder.profilePic);
        holder.pageName.setText(post.getPageName());
        final String type = post.getType();
        final String link = post.getLink();
        final String id = post.getId();

        // A new listener is set on each bind and replaces the old one. It captures the final local
        // link, so a recycled row opens the link of the post now bound to it, not the one it
        // showed before.
        holder.feedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arguments come from app colour and animation resources, and link is the only
                // value in this chain that changes per post.
                new com.thefinestartist.finestwebview.a_2.a_3(context)
                        .c(0)
                        .b(false)
                        .a("SEE Result")
                        .a(R.color.colorPrimaryDark)
                        .b(R.color.colorPrimary)
                        .f(R.color.finestWhite)
                        .g(R.color.blue)
                        .a(true)
                        .h(R.color.colorPrimary)
                        .d(R.color.finestWhite)
                        .e(R.color.finestWhite)
                        .a(
                                R.anim.fade_in,
                                R.anim.fade_out_medium,
                                R.anim.fade_in_medium,
                                R.anim.fade_out_fast)
                        .b(link);
            }
        });

        // The comparison ignores case, so "video" and "VIDEO" both match. Both branches set
        // visibility because a reused holder would otherwise keep the overlay state of its
        // previous post. INVISIBLE keeps the overlay's space in the layout.
        if (type.equalsIgnoreCase("video")) {
            holder.videoOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.videoOverlay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * viewType is ignored because every row uses the same layout. attachToRoot is false because
     * RecyclerView adds the returned view itself. The inflater takes the parent's context, so the
     * row gets the parent's theme.
     */
    public PostViewHolder createPostViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_media_list_item, parent, false);
        return new PostViewHolder(v);
    }
}
