/*
 * Carries a post's like state: the total like count, whether it is liked, and a comment adapter
 * position, all boxed and null until set. getLiked and setLiked access isLiked, and nothing here
 * keeps the count and the flag in step.
 */
package com.landario.workplace.model.response.community;

public class CommunityPostLikeModel {
    private Integer totalLikeCount;
    private Boolean isLiked;
    private Integer commentAdapterPosition;

    public Integer getCommentAdapterPosition() {
        return commentAdapterPosition;
    }

    public Boolean getLiked() {
        return isLiked;
    }

    public Integer getTotalLikeCount() {
        return totalLikeCount;
    }

    public void setCommentAdapterPosition(Integer commentAdapterPosition) {
        this.commentAdapterPosition = commentAdapterPosition;
    }


    public void setLiked(Boolean liked) {
        this.isLiked = liked;
    }

    public void setTotalLikeCount(Integer totalLikeCount) {
        this.totalLikeCount = totalLikeCount;
    }
}
