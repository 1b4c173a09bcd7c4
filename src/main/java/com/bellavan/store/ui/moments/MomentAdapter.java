/*
 * Renders a feed of posts, each with an avatar, author, time, text, a photo grid, comment and like
 * counts, and an inline list of comments. Tapping the comment count or a single comment opens an
 * input popup anchored on the view given to the constructor. The entered text is posted as a new
 * comment or as a reply. Tapping the like count adds or removes a like depending on the post's
 * current flag. Each server callback updates the tapped momentListBean in place and then calls
 * notifyDataSetChanged, so the redraw reads the changed bean from the adapter's list.
 */
package com.bellavan.store.ui.moments;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bellavan.store.R;
import com.bellavan.store.api.API;
import com.bellavan.store.api.ResultListenner;
import com.bellavan.store.bean.LikeResult;
import com.bellavan.store.bean.commentsResult;
import com.bellavan.store.bean.momentListBean;
import com.bellavan.store.utils.GildeUtils;
import com.bellavan.store.utils.GsonUtil;
import com.bellavan.store.utils.PreferencesUtil;
import com.bellavan.store.utils.popUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<momentListBean> objectList;
    /**
     * Anchor view for the comment popup. Inside onBindViewHolder, a locally inflated comment row
     * also named view shadows this field, which is why the comment-row listener refers to
     * MomentAdapter.this.view.
     */
    View view;
    Context context;

    public MomentAdapter(Context context,ArrayList<momentListBean> objectList,View view) {
        this.context = context;
        this.view = view;
        this.objectList = objectList;

    }

    public ArrayList<momentListBean> getObjectList() {
        return objectList;
    }

    /**
     * Only swaps the list reference and does not notify, so callers need to call a notify method
     * for the new list to be drawn.
     */
    public void setObjectList(ArrayList<momentListBean> objectList) {
        this.objectList = objectList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.moments_item_1, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each position its own type, so
        // RecyclerView reuses a holder only for the same position; onCreateViewHolder ignores the
        // type and inflates the same layout for every row.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final momentListBean itemData = objectList.get(position);
        /**
         * 头像
         */
        ImageView avatar = (ImageView) holder.itemView.findViewById(R.id.momentsAvatar);
        GildeUtils.loadCircularImage(context,itemData.getHeadImage(),avatar);
        /**
         * 朋友圈主人
         */
        TextView creator = (TextView) holder.itemView.findViewById(R.id.momentCreator);
        /**
         * 发布时间
         */
        TextView reateTime = (TextView) holder.itemView.findViewById(R.id.momentReateTime);
        /**
         * 内容
         */
        TextView content = (TextView) holder.itemView.findViewById(R.id.momentContent);
        /**
         * 评论数量
         */
        TextView conmentNum = (TextView) holder.itemView.findViewById(R.id.conmentNum);
        /**
         * 点赞数量
         */
        TextView likeNum = (TextView) holder.itemView.findViewById(R.id.likeNum);
        /**
         * 图片展示
         */
        BGANinePhotoLayout mNinePhoto = (BGANinePhotoLayout) holder.itemView.findViewById(R.id.npl_item_moment_photos);
        /**
         * 评论列表
         */
        LinearLayout commentList = (LinearLayout) holder.itemView.findViewById(R.id.commentList);

        creator.setText(itemData.getRealName());
        reateTime.setText(itemData.getCreateTime());
        content.setText(itemData.getContent());
        System.out.println("测试朋友圈url"+itemData.imgList());
        mNinePhoto.setData(itemData.imgList());
        // The photo grid is hidden when the image list is empty and shown again otherwise, since a
        // refresh can bind this holder to another post.
        if (itemData.imgList().isEmpty()){
            mNinePhoto.setVisibility(View.GONE);
        } else {
            mNinePhoto.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string hands setText text, whatever the count's type, so the
        // count is never taken as a resource id.
        conmentNum.setText(""+itemData.getCommentCount());
        likeNum.setText(""+itemData.getLikeCount());
        /**
         * 评论点击
         */
        conmentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUtils.showComment(context, view, new commentResult() {
                    @Override
                    public void onfinish(String text) {

                        addComments(text, itemData.getMomentId(), null, itemData);
                    }
                });
            }
        });
        /**
         * 点赞
         */
        likeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // A flag of "1" means the current user already liked the post, so the tap
                  // removes that like by its likeId; any other value, including null, adds a like
                  // for the post's momentId.
                  if (!"1".equals(itemData.getLikeFlag())){
                      Like(itemData.getMomentId(),itemData);
                  }else{
                      disLike(itemData.getLikeId(),itemData);
                  }
            }
        });


        mNinePhoto.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                // The clicked grid is kept in a field because photoPreviewWrapper reads it from
                // there rather than taking a parameter.
                mCurrentClickNpl = ninePhotoLayout;
                photoPreviewWrapper();
            }
        });

        // Comment rows from an earlier bind are removed first; otherwise the rows would pile up
        // each time this holder is bound again.
        commentList.removeAllViews();
        for (int i = 0; i < itemData.getCommentList().size(); i++) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_comments, null);
            TextView comment = (TextView) view.findViewById(R.id.comments);

            String firstUserName = itemData.getCommentList().get(i).getFirstUserName();
            String firstUserId=itemData.getCommentList().get(i).getFirstUserId();
            String secondUserName = itemData.getCommentList().get(i).getSecondUserName();
            // A name equal to the stored "name" preference is replaced with the second-person
            // label, checked separately for the commenter and for the person replied to.
            if (PreferencesUtil.INSTANCE.getString("name","").equals(firstUserName)) {
                firstUserName = "你";
            }
            if (PreferencesUtil.INSTANCE.getString("name","").equals(secondUserName)) {
                secondUserName = "你";
            }
            String commentContent = htmlText(itemData.getCommentList().get(i).getContent());
            // With an empty secondUserName the line is the coloured first name, then the colon and
            // content; otherwise it is first name, the reply word, second name, colon, content.
            // For example, first name "A", empty second name and content "ok" give a coloured "A "
            // followed by "：ok".
            String html= TextUtils.isEmpty(secondUserName)?"<font color='#545D77'>" + htmlText(firstUserName) +" </font>："+commentContent:"<font color='#545D77'>" + htmlText(firstUserName) +" </font>回复 <font color='#545D77'>" + htmlText(secondUserName) + "</font>：" + commentContent;
            comment.setText(Html.fromHtml(html));
            // Tapping a comment opens the popup and posts a reply whose secondUserId is that
            // comment's firstUserId.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUtils.showComment(context, MomentAdapter.this.view, new commentResult() {
                        @Override
                        public void onfinish(String text) {

                            addComments(text, itemData.getMomentId(), firstUserId, itemData);
                        }
                    });

                }
            });
            commentList.addView(view);

        }

    }

    /**
     * Escapes HTML special characters so that, for example, < and & in names or content show as
     * text instead of being read as markup by Html.fromHtml; String.valueOf first turns null into
     * the text "null".
     */
    private static String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 图片点击处理
     */

    private void photoPreviewWrapper() {
        // Until some grid has been clicked the field is null and nothing is previewed.
        if (mCurrentClickNpl == null) {
            return;
        }
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(context);
        // A single image opens on its own; several open as a gallery that starts at the clicked
        // image's index.
        if (mCurrentClickNpl.getItemCount() == 1) {
            // 预览单张图片
            photoPreviewIntentBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
        } else if (mCurrentClickNpl.getItemCount() > 1) {
            // 预览多张图片
            photoPreviewIntentBuilder.previewPhotos(mCurrentClickNpl.getData())
                    .currentPosition(mCurrentClickNpl.getCurrentClickItemPosition()); // 当前预览图片的索引
        }
        context.startActivity(photoPreviewIntentBuilder.build());
    }

    private BGANinePhotoLayout mCurrentClickNpl;

    /**
     * Sends the post id as momentId and the stored contactTel value as userId, through the request
     * variant that shows no dialog.
     */
    private void Like(String id,momentListBean data) {
        Map params = new HashMap<>();
        params.put("momentId", id);
        params.put("userId",   PreferencesUtil.INSTANCE.getValue("contactTel",""));
        new API().requestWithOutDialog(context, "/web/gsLike/add", params, new ResultListenner() {
            @Override
            public void onFinish(Object obj) {
                // The response object is converted back to JSON and parsed as LikeResult. The flag,
                // count and like id are updated on the bean in place, and then the whole list is redrawn.
                LikeResult result = new Gson().fromJson(GsonUtil.BeanToJson(obj), LikeResult.class);
                data.setLikeFlag(result.getLikeFlag());
                data.setLikeCount(result.getLikeCount());
                data.setLikeId(result.getLikeId());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends only the likeId. On success, the flag and count from the response replace the bean's
     * values before the list is redrawn.
     */
    private void disLike(String id,momentListBean data) {
        Map<String, String> params = new HashMap<>();
        params.put("likeId", id);
        new API().requestWithOutDialog(context, "/web/gsLike/delete", params, new ResultListenner() {
            @Override
            public void onFinish(Object obj) {
                LikeResult result = new Gson().fromJson(GsonUtil.BeanToJson(obj), LikeResult.class);
                data.setLikeFlag(result.getLikeFlag());
                data.setLikeCount(result.getLikeCount());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 评论
     */
    private void addComments(String text, String id, String replyId, momentListBean data) {
        // replyId is null for a comment on the post itself and a commenter's id for a reply;
        // secondUserId is sent only when replyId is non-empty.
        Map params = new HashMap<>();
        params.put("content", text);
        params.put("firstUserId",  PreferencesUtil.INSTANCE.getValue("contactTel",""));
        params.put("momentId", id);
        if (!TextUtils.isEmpty(replyId)) {
            params.put("secondUserId", replyId);
        }
        new API().requestWithOutDialog(context, "/web/gsComment/add", params, new ResultListenner() {
            @Override
            public void onFinish(Object obj) {
                commentsResult result = new Gson().fromJson(GsonUtil.BeanToJson(obj),commentsResult.class);
                data.getCommentList().add(result.getCommentDto());
                // The count comes from the local list size, not from the server. A post whose list
                // holds 3 comments therefore shows 4 after one is added here.
                data.setCommentCount(String.valueOf(data.getCommentList().size()));
                notifyDataSetChanged();


            }
        });


    }

    /**
     * 评论输入框回调
     */
    public interface commentResult {
        /**
         * Called by popUtils.showComment with the entered text; both uses in this adapter pass it
         * straight to addComments.
         */
        void onfinish(String text);
    }

}
