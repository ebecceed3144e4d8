/*
 * Shows the list of viewers fetched from the API repository and opens a user profile when one is
 * tapped. onCreate wires up the views and starts the first load. loadViewers runs the request on
 * the io scheduler and delivers the result on the main thread, either to handleViewers, which
 * swaps in a new adapter, or to the error path, which stops the spinners and reports the failure.
 * mShowLoading decides whether the full loading view appears: it does for the first load and for
 * the menu refresh, but not for the swipe refresh.
 */
package com.dratatia.miratia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miratia.api.data.Viewer;
import com.dratatia.miratia.R;
import com.dratatia.miratia.adaptor.ViewerAdaptor;
import com.dratatia.miratia.ui.user.UserActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ViewersByTimeActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    public static final int ACTIVITY_REFRESH=1;
    protected ViewerAdaptor mAdaptor;
    private ListView mListView;
    private SwipeRefreshLayout mSwipe;
    /**
     * Set true for the first load and the menu refresh, and false by a swipe refresh, because
     * SwipeRefreshLayout already shows its own indicator while the swipe is active.
     */
    private boolean mShowLoading;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.viewers_list);
        mShowLoading=true;

        mSwipe=(SwipeRefreshLayout)findViewById(R.id.swipe_view);
        mSwipe.setOnRefreshListener(() -> refreshList());

        mListView=(ListView)findViewById(R.id.viewer_list);
        // The ListView shows this view while the adapter is null or empty, so it is also visible
        // before the first load completes.
        mListView.setEmptyView(findViewById(android.R.id.empty));

        mListView.setOnItemClickListener(this);

        loadViewers();
    }

    @Override
    public void onBackPressed()
    {
        // When this activity is embedded in a parent activity, back is forwarded so the parent
        // decides what to do.
        if(isChild())
            getParent().onBackPressed();
        else
            super.onBackPressed();
    }

    private void refreshList()
    {
        mShowLoading=false;
        loadViewers();
    }

    public void loadViewers()
    {
        if(mShowLoading)
            showLoadingView();

        // The subscription goes into the shared disposables container. Results are observed on the
        // main thread because both callbacks touch views.
        disposables.add(mApiRepository.getViewers().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> handleViewers(result.getViewers()),new Consumer<Throwable>(){
            @Override
            public void accept(Throwable throwable) throws Exception {
                mSwipe.setRefreshing(false);
                onLoadError(throwable);
                hideLoadingView();
            }
        }));
    }

    private void handleViewers(List<Viewer> viewers)
    {
        hideLoadingView();
        mSwipe.setRefreshing(false);

        // A null list leaves the previous adapter and items on screen. Each successful load builds
        // a fresh adapter rather than updating the old one.
        if(viewers!=null)
        {
            mAdaptor=new ViewerAdaptor(this,viewers);
            mListView.setAdapter(mAdaptor);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.viewer_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.menu_refresh:
                mShowLoading=true;
                loadViewers();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,View view,int position,long l)
    {
        // mAdaptor is only set once items exist, so a click implies it is non-null, and the
        // position indexes straight into its list.
        Viewer poke=(Viewer)mAdaptor.getItem(position);

        Intent intent=new Intent(this,UserActivity.class);
        // The profile screen receives id, thumbnail and name under these string keys, so it must
        // read them by the same names.
        intent.putExtra("EXTRA_USER_ID",poke.getUserId());
        intent.putExtra("EXTRA_THUMBNAIL",poke.getThumbnail());
        intent.putExtra("EXTRA_NAME",poke.getName());
        startActivity(intent);

        // Logged after the profile is started, tagged with this screen's label.
        analyticsTracker.logProfileView(poke.getUserId(), this, "viewers_by_time_screen");
    }
}
