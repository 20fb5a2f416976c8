/*
 * Click handler for a comment row in CommentViewHolder, with the action chosen by kind. Kind 0
 * opens an edit bottom sheet whose callback is a new kind-3 listener on the same holder and
 * comment. Kind 1 navigates to the comment through the fragment's feature navigator, kind 2
 * forwards the comment as a click, and any other kind asks the fragment to edit the comment by id.
 * Kinds 2 and above cast the holder's fragment to a callback interface, so that fragment has to
 * implement it.
 */
package app.article;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaranix.messenger.android.feature.FeatureNavigator;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;

import app.analytics.BaseFragment;

public final class CommentClickListener implements View.OnClickListener {
    public final int kind;

    public CommentClickListener(CommentViewHolder owner, CommentListItem comment, int kind) {
       this.kind = kind;
	
	// All three branches store the same values, so kind has no effect on construction.
	switch(kind){
		case 1:
			this.owner = owner;
			this.comment = comment;
			break;
		case 2:
			this.owner = owner;
			this.comment = comment;
			break;
		default:
			this.owner = owner;
			this.comment = comment;
	}
    }
	
	public final CommentViewHolder owner;
    public final CommentListItem comment;
	

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The sheet's kind-3 listener falls through to the default branch, so confirming
                // in the sheet calls onEditComment.
                androidx.fragment.app.DialogFragment sheet = new EditCommentBottomSheetFragment(new CommentClickListener(owner, comment, 3));
                // Using the child fragment manager ties the sheet to the holder's fragment.
                androidx.fragment.app.FragmentManager fragmentManager = owner.fragment.getChildFragmentManager();
                sheet.show(fragmentManager, "EditCommentBottomSheetFragment");
                return;
            }
            case 1: {
                Fragment fragment = owner.fragment;
                BaseFragment baseFragment;
                // Navigation is skipped without notice when the fragment is not a BaseFragment or
                // has no navigator.
                if (fragment instanceof BaseFragment) {
                    baseFragment = (BaseFragment) fragment;
                } else {
                    baseFragment = null;
                }
                if (baseFragment != null) {
                    FeatureNavigator navigator = baseFragment.getFeatureNavigator();
                    if (navigator != null) {
                        navigator.navigateToTarget(owner.fragment, TargetTypeEnum.COMMENT, comment.comment.id);
                    }
                }
                return;
            }
            case 2:
                ((CommentClickCallback) owner.fragment).onCommentClick(comment);
                return;
	    default:
                ((CommentEditListener) owner.fragment).onEditComment(comment.comment.id);
		return;
	}
	}

}
