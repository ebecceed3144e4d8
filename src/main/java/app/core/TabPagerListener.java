/*
 * Keeps a TabLayout in step with its ViewPager's adapter. When the adapter changes on the pager
 * the layout is bound to, the layout takes the new adapter; changes on any other pager are
 * ignored.
 */
package app.core;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerListener implements PagerAdapterChangeListener {
   /**
    * Passed as the second argument of setPagerAdapter whenever the adapter changes.
    */
   public boolean tabSelected;
   public final TabLayout tabLayout;

   public TabPagerListener(TabLayout tabLayout) {
      this.tabLayout = tabLayout;
   }

   @Override
   public final void onAdapterChanged(ViewPager pager, PagerContentAdapter oldAdapter, PagerContentAdapter newAdapter) {
      TabLayout tabLayout = this.tabLayout;
      if(tabLayout.viewPager == pager) {
         tabLayout.setPagerAdapter(newAdapter, this.tabSelected);
      }

   }
}
