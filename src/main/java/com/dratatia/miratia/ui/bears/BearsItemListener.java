/*
 * Handles taps on a user in a BearPageFragment. A thumbnail tap opens a chat with that user,
 * unless it is the signed-in user. Any other tap opens BearsProfileActivity with a copy of the
 * fragment adapter's users, the page type, and the tapped user's position.
 */
package com.dratatia.miratia.ui.bears;

import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.ui.ChatActivity;

import java.util.ArrayList;

import app.core.BearItemClickListener;
import app.core.BearsAdapter;
import com.miratia.api.data.User;
import kotlin.jvm.internal.Intrinsics;

public final class BearsItemListener implements BearItemClickListener {

	public final BearPageFragment fragment;
	
	public BearsItemListener(BearPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onBearClicked(User user, boolean isThumbnailTap) {
		if (isThumbnailTap) {
			// Comparing with the settings' user id keeps the user from opening a chat with
			// themselves.
			if (user.getUserId() != fragment.getSettings().getUserId()) {
				Intent showUser = new Intent(fragment.requireContext(), ChatActivity.class);
				showUser.putExtra("EXTRA_WITHID", user.getUserId());
				showUser.putExtra("EXTRA_NAME", user.getName());

				fragment.startActivity(showUser);
			}
		} else {
			Context context = fragment.requireContext();
			ArrayList<User> safeList = new ArrayList<>();
			BearsAdapter bearsAdapter = fragment.bearsAdapter;
			// An unset adapter throws an uninitialized-property exception instead of continuing
			// with null.
			if (bearsAdapter == null) {
				Intrinsics.throwUninitializedPropertyAccessException("bearsAdapter");
				throw null;
			}
			// offset is the tapped user's index in the adapter list, or -1 if the user is not in
			// it.
			int offset = bearsAdapter.items.indexOf(user);
			bearsAdapter = fragment.bearsAdapter;
			if (bearsAdapter == null) {
				Intrinsics.throwUninitializedPropertyAccessException("bearsAdapter");
				throw null;
			}
			ArrayList<User> bears = bearsAdapter.items;
			Intrinsics.checkNotNullParameter(bears, "list");
			// The copy is a new list, so the intent carries its own ArrayList apart from the
			// adapter's.
			safeList.addAll(bears);
			BearPageFragment.PageType pageType = fragment.pageType;
			Intrinsics.checkNotNullParameter(pageType, "pageType");
			Intent intent = new Intent(context, BearsProfileActivity.class);
			// With an empty list no list extra is added, so the profile screen then gets only the
			// page type and offset.
			if (!safeList.isEmpty())
				intent.putParcelableArrayListExtra("list", safeList);
			intent.putExtra("pageType", pageType);
			intent.putExtra("offset", offset);
			context.startActivity(intent);
		}
	}
}
