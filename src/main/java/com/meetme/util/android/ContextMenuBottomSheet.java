/*
 * Shows the items of a menu resource as a list or a grid inside a bottom sheet, and reports picks
 * to a callback. A Builder stores the menu id, layout type, title and an optional selected item in
 * the fragment arguments. onViewCreated reads them back, inflates the menu, lets the listener
 * adjust it, keeps only visible items and hands them to an adapter. Every row the adapter inflates
 * uses the fragment as its click listener, so onClick maps the tapped view back to a MenuItem. The
 * listener is looked up in onAttach and is told about preparation, selection and dismissal.
 */
package com.meetme.util.android;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meetme.util.Objects;
import com.meetme.util.Strings;
import com.meetme.util.android.commonui.R;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

	private static final String TAG = ContextMenuBottomSheet.class.getSimpleName();
	/**
	 * Argument keys carry the class simple name as a prefix, which keeps them apart from other
	 * keys that may sit in the same Bundle.
	 */
	private static final String ARG_TYPE = TAG + ".args.type";
	private static final String ARG_MENU_ID = TAG + ".args.menuId";
	private static final String ARG_TITLE = TAG + ".args.title";
	private static final String ARG_TITLE_RESOURCE = TAG + ".args.titleRes";
	private static final String ARG_ITEM = TAG + ".args.item";

	/**
	 * These layout types are read back in onViewCreated; if any other value reaches the adapter,
	 * onCreateViewHolder throws IllegalArgumentException.
	 */
	public static final int TYPE_LIST = 0;
	public static final int TYPE_GRID = 1;
	private static final int DEFAULT_TYPE = TYPE_LIST;
	private static final int DEFAULT_COLUMN_COUNT = 3;

	/**
	 * Resolved in onAttach and may be null; every callback site checks it before use.
	 */
	private Listener mListener;

	@Nullable RecyclerView mRecyclerView;

	@Nullable TextView mTxtTitle;

	private int mMenuRes;
	private int mLayoutType;
	/**
	 * A Parcelable passed through unchanged from the Builder and exposed through getSelectedItem;
	 * the sheet itself never reads it.
	 */
	private Parcelable mSelectedItem;
	private ContextMenuAdapter mAdapter;

	/**
	 * onPrepareBottomSheetContextMenu runs before visible items are collected, so hiding an item
	 * there removes it from the sheet. When onBottomSheetContextMenuSelected returns true, the
	 * sheet dismisses itself.
	 */
	public interface Listener {
		boolean onBottomSheetContextMenuSelected(ContextMenuBottomSheet sheet, @NonNull MenuItem item);
		void onBottomSheetDismissed(ContextMenuBottomSheet sheet);
		void onPrepareBottomSheetContextMenu(ContextMenuBottomSheet sheet, @NonNull Menu menu);
	}

	public static class Builder {
		/**
		 * Values are collected here and attached as fragment arguments in build, so a sheet the
		 * framework recreates reads the same settings again in onViewCreated.
		 */
		Bundle args;

		public Builder(@MenuRes int menuId) {
			args = new Bundle();
			args.putInt(ARG_MENU_ID, menuId);
		}

		public Builder setType(int type) {
			args.putInt(ARG_TYPE, type);
			return this;
		}

		public Builder setTitle(@StringRes int title) {
			args.putInt(ARG_TITLE_RESOURCE, title);
			return this;
		}

		public Builder setTitle(String title) {
			args.putString(ARG_TITLE, title);
			return this;
		}

		public Builder setSelectedItem(Parcelable item) {
			args.putParcelable(ARG_ITEM, item);
			return this;
		}

		/**
		 * Any setting that is never set falls back when read: the type becomes TYPE_LIST and the
		 * menu id reads as 0.
		 */
		public ContextMenuBottomSheet build() {
			ContextMenuBottomSheet sheet = new ContextMenuBottomSheet();
			sheet.setArguments(args);
			return sheet;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mListener = FragmentUtils.findCallback(this, Listener.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bottom_sheet_context_menu, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Both views use framework ids, so the sheet layout must define list and title with those
		// ids; mRecyclerView is used below without a null check.
		mRecyclerView = view.findViewById(android.R.id.list);
		mTxtTitle = view.findViewById(android.R.id.title);

		// Arguments only come from Builder.build; a sheet constructed directly has none.
		final Bundle args = Objects.requireNonNull(getArguments());
		mMenuRes = args.getInt(ARG_MENU_ID);
		mSelectedItem = args.getParcelable(ARG_ITEM);
		mLayoutType = args.getInt(ARG_TYPE, DEFAULT_TYPE);
		setTitle(args);

		MenuInflater menuInflater = new MenuInflater(getContext());
		// MenuBuilder gives a standalone Menu to inflate into, separate from any activity options
		// menu.
		MenuBuilder menuBuilder = new MenuBuilder(getContext());

		menuInflater.inflate(mMenuRes, menuBuilder);

		// The listener runs after inflation and before filtering, so any visibility change it
		// makes decides which items appear.
		if (mListener != null) {
			mListener.onPrepareBottomSheetContextMenu(this, menuBuilder);
		}

		// Only show visible items
		List<MenuItem> items = new ArrayList<>();
		for (int i = 0; i < menuBuilder.size(); i++) {
			MenuItem item = menuBuilder.getItem(i);
			if (item.isVisible()) {
				items.add(menuBuilder.getItem(i));
			}
		}

		RecyclerView.LayoutManager layoutManager;
		if (mLayoutType == TYPE_GRID) {
			// Columns never exceed the item count, so two items fill the width as two columns
			// rather than leaving an empty third; with zero items the span is 1.
			int spans = Math.max(1, Math.min(items.size(), DEFAULT_COLUMN_COUNT));
			layoutManager = new GridLayoutManager(getContext(), spans);
		} else {
			layoutManager = new LinearLayoutManager(getContext());
		}

		// The adapter holds the filtered list, so a RecyclerView adapter position indexes it
		// directly, which onClick relies on.
		mAdapter = new ContextMenuAdapter(getContext(), items, mLayoutType, this);

		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * A non-empty string title wins. The string resource is used only when the string is empty or
	 * missing and a resource id was supplied; otherwise the title passed on stays as read,
	 * possibly null.
	 */
	private void setTitle(Bundle args) {
		String title = args.getString(ARG_TITLE);

		if (Strings.isEmpty(title) && args.containsKey(ARG_TITLE_RESOURCE)) {
			title = getResources().getString(args.getInt(ARG_TITLE_RESOURCE));
		}

		TextViews.setTextAndHideIfEmpty(mTxtTitle, title);
	}

	public int getMenuId() {
		return mMenuRes;
	}

	public Parcelable getSelectedItem() {
		return mSelectedItem;
	}

	public int getLayoutType() {
		return mLayoutType;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is one of the rows the adapter gave this listener, so its adapter
		// position indexes the same filtered item list.
		int position = mRecyclerView.getChildAdapterPosition(v);
		MenuItem item = mAdapter.getItem(position);
		// The sheet closes only when a listener exists and returns true; otherwise it stays open.
		// dismissAllowingStateLoss avoids the exception a plain dismiss raises after the host's
		// state has been saved.
		if (mListener != null && mListener.onBottomSheetContextMenuSelected(this, item)) {
			dismissAllowingStateLoss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The framework's own dismissal handling runs first, then the listener is told.
		super.onDismiss(dialog);
		if (mListener != null) {
			mListener.onBottomSheetDismissed(this);
		}
	}

	/**
	 * Adapter over a fixed list of menu items. Every row uses the one layout chosen by the sheet's
	 * layout type, and the viewType argument is ignored.
	 */
	private static class ContextMenuAdapter extends RecyclerView.Adapter<MenuItemViewHolder> {

		private final List<MenuItem> mMenuItems;
		private final LayoutInflater mLayoutInflater;
		private final int mLayoutType;
		private final View.OnClickListener mClickListener;

		ContextMenuAdapter(Context context, @NonNull List<MenuItem> items, int layoutType, View.OnClickListener clickListener) {
			mLayoutInflater = LayoutInflater.from(context);
			mClickListener = clickListener;
			mLayoutType = layoutType;
			mMenuItems = items;
		}

		@Override
		public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView;
			switch (mLayoutType) {
				case TYPE_LIST:
					itemView = mLayoutInflater.inflate(R.layout.bottom_sheet_context_menu_item_list, parent, false);
					break;
				case TYPE_GRID:
					itemView = mLayoutInflater.inflate(R.layout.bottom_sheet_context_menu_item_grid, parent, false);
					break;
				default:
					throw new IllegalArgumentException("Invalid Context Menu Bottom Sheet Type");
			}

			// All rows share the sheet's click listener, which tells rows apart by adapter
			// position instead of needing one listener per item.
			itemView.setOnClickListener(mClickListener);

			return new MenuItemViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(MenuItemViewHolder holder, int position) {
			holder.bind(getItem(position));
		}

		@Override
		public int getItemCount() {
			return mMenuItems.size();
		}

		public MenuItem getItem(int position) {
			return mMenuItems.get(position);
		}
	}

	static class MenuItemViewHolder extends RecyclerView.ViewHolder {
		@Nullable TextView mTextView;
		@Nullable ImageView mImageView;

		MenuItemViewHolder(final View itemView) {
			super(itemView);
			mTextView = itemView.findViewById(android.R.id.text1);
			mImageView = itemView.findViewById(android.R.id.icon);
		}

		public void bind(MenuItem menuItem) {
			// The row view takes the menu item's id as its view id. mTextView and mImageView are
			// used without checks, so both row layouts must contain text1 and icon views. A menu
			// item with no icon sets a null drawable, which leaves the image empty.
			itemView.setId(menuItem.getItemId());
			mTextView.setText(menuItem.getTitle());
			mImageView.setImageDrawable(menuItem.getIcon());
		}
	}
}
