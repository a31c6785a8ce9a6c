/*
 * Fills one comment row: the commenter's circular avatar and name, the formatted creation time, a
 * star image, the text and up to three thumbnails. bindView stores the comment, sets each view,
 * then calls displayPics, which reads the stored field, so the field must be set first.
 */
package cn.solrirel.jmgc.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.Comment;

import com.bumptech.glide.Glide;

import java.util.Date;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    protected Comment comment;
    private ImageView ivAvatar;
    private ImageView ivStar;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContent;
    private View vImageGroup;
    /**
     * Three fixed slots; a comment with more pictures shows only its first three.
     */
    private ImageView[] ivImages;

    public CommentViewHolder(View itemView) {
        super(itemView);
        ivAvatar = (ImageView) itemView.findViewById(R.id.avatar);
        ivStar = (ImageView) itemView.findViewById(R.id.stars);
        tvName = (TextView) itemView.findViewById(R.id.nickName);
        tvTime = (TextView) itemView.findViewById(R.id.time);
        tvContent = (TextView) itemView.findViewById(R.id.content);
        vImageGroup = itemView.findViewById(R.id.pic_group_0);
        ivImages = new ImageView[]{
                (ImageView) itemView.findViewById(R.id.pic_0),
                (ImageView) itemView.findViewById(R.id.pic_1),
                (ImageView) itemView.findViewById(R.id.pic_2)
        };
    }

    private void displayPics() {
        // A null picture list counts as zero. With two pictures, slots 0 and 1 load thumbnails and
        // slot 2 turns INVISIBLE, keeping its space, while zero pictures hide the whole group with
        // GONE.
        int count = comment.getMemberEvaluactionPicPos() != null ? comment.getMemberEvaluactionPicPos().size() : 0;
        vImageGroup.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < ivImages.length; i++) {
            if (i < count) {
                Glide.with(itemView.getContext())
                        .load(comment.getMemberEvaluactionPicPos().get(i).getThumbUrl())
                        .placeholder(R.mipmap.default_pic)
                        .error(R.mipmap.default_pic)
                        .centerCrop()
                        .into(ivImages[i]);
                ivImages[i].setVisibility(View.VISIBLE);
            } else {
                ivImages[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    public void bindView(Comment comment) {
        this.comment = comment;
        // A null comment is stored, but no view is changed.
        if (comment != null) {
            // Without member info, this call sets neither avatar nor name.
            if (comment.getMemberPo() != null) {
                Glide.with(itemView.getContext())
                        .load(comment.getMemberPo().getCompanyLogo())
                        .placeholder(R.mipmap.ic_default_avatar)
                        .error(R.mipmap.ic_default_avatar)
                        .bitmapTransform(new CropCircleTransformation(itemView.getContext()))
                        .into(ivAvatar);
                tvName.setText(comment.getMemberPo().getCompanyName());
            }
            // getCreateTime is passed to new Date(long), so it is read as milliseconds since the
            // epoch; the pattern comes from the time_resource_format string.
            tvTime.setText(DateFormat.format(itemView.getContext().getString(R.string.time_resource_format), new Date(comment.getCreateTime())));

            // Only ratings 0 through 5 have an image; any other value leaves the star view as it
            // was.
            switch (comment.getStar()) {
                case 0:
                    ivStar.setImageResource(R.mipmap.zerostar);
                    break;
                case 1:
                    ivStar.setImageResource(R.mipmap.onestar);
                    break;
                case 2:
                    ivStar.setImageResource(R.mipmap.twostar);
                    break;
                case 3:
                    ivStar.setImageResource(R.mipmap.threestar);
                    break;
                case 4:
                    ivStar.setImageResource(R.mipmap.fourstar);
                    break;
                case 5:
                    ivStar.setImageResource(R.mipmap.fivestar);
            }

            // Empty or null text hides the content view so it takes no space.
            if (!TextUtils.isEmpty(comment.getCotent())) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(comment.getCotent());
            } else {
                tvContent.setVisibility(View.GONE);
            }
            displayPics();
        }
    }
}
