/*
 * Hosts the feed settings screen: a toolbar, a bottom tap bar wired to the app menu, and a two-tab
 * pager whose pages FeedPagerAdapter builds from the Page enum. currentFragment tracks the page on
 * screen. It is set in onCreate and on every page change, and onResume, the page listener and
 * onOptionsItemSelected check its type to send screen-view events and to route the select-all
 * action. SourcesEditingMenuHelper sees each menu item first, select-all subscribes everything
 * through Reco, and any other item reopens ChromeTabbedActivity with the item id and closes this
 * screen. startMe opens the screen for a result with a scale-up animation.
 */
package org.chromium.chrome.browser.ntp.feed.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.SynchronousInitializationActivity;
import org.chromium.chrome.browser.analytics.impl.GoogleExternalAnalytics;
import org.chromium.chrome.browser.appmenu.AppMenuHandler;
import org.chromium.chrome.browser.appmenu.MailRuAppMenuPropertiesDelegate;
import org.chromium.chrome.browser.ntp.feed.SourcesEditingMenuHelper;
import org.chromium.chrome.browser.ntp.feed.fragments.CategoriesFragment;
import org.chromium.chrome.browser.ntp.feed.fragments.SourcesFragment;
import org.chromium.chrome.browser.util.ThemeController;
import org.chromium.chrome.browser.widget.bottom_bar.TapBar;
import org.chromium.chrome.browser.widget.bottom_bar.TapBarEmpty;

import ru.pelraro.reco.api.Reco;

public class FeedSettingsActivity extends SynchronousInitializationActivity
{
    /**
     * Created once in onCreate; pagerFragment goes through it, so its lookups use the same
     * fragment tags as the pager.
     */
    FeedPagerAdapter
            feedPagerAdapter;
    /**
     * Gets first chance at every options item; its UIUpdater is pointed at the sources fragment
     * when that page is selected.
     */
    SourcesEditingMenuHelper
            sourcesEditingMenuHelper;
    /**
     * Null until onCreate, then the fragment on screen; onResume and onOptionsItemSelected read it
     * to pick the page-specific action.
     */
    Fragment
            currentFragment;
    /**
     * Owns the app menu opened from the tap bar; back presses and configuration changes close it.
     */
    private AppMenuHandler
            mAppMenuHandler;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Bound right after super.onCreate and unbound in onDestroy before super.onDestroy, so
        // binds and unbinds stay paired over the activity's life.
        ThemeController.get( this )
                       .bindActivity( this );

        setContentView( R.layout.a_feed_settings );

        sourcesEditingMenuHelper = new SourcesEditingMenuHelper( this );

        mAppMenuHandler = new AppMenuHandler( this, new MailRuAppMenuPropertiesDelegate( R.menu.menu_feed_settings ) );

        Toolbar toolbar = ( Toolbar ) this.findViewById( R.id.toolbar );
        this.setSupportActionBar( toolbar );
        // Set after setSupportActionBar so it replaces the listener the action bar installs; the
        // navigation arrow therefore goes through onBackPressed, which closes an open app menu
        // before leaving.
        toolbar.setNavigationOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                onBackPressed();
            }
        } );

        ActionBar mActionBar = this.getDelegate()
                                   .getSupportActionBar();
        if ( mActionBar != null ) mActionBar.setDisplayHomeAsUpEnabled( true );

        TapBar tapBar = ( TapBar ) this.findViewById( R.id.tapbar );
        tapBar.setMode( new TapBarEmpty( this ) );
        // The tap bar's menu button opens the menu held by mAppMenuHandler.
        tapBar.initMenuButtonProcessing( mAppMenuHandler );

        final ViewPager mViewPager = ( ViewPager ) this.findViewById( R.id.feed_settings_pager );
        TabLayout mSlidingTabStrip = ( TabLayout ) findViewById( R.id.feed_settings_pager_tab_strip );

        this.feedPagerAdapter = new FeedPagerAdapter( this );

        mViewPager.setAdapter( feedPagerAdapter );
        // Looked up through the pager's fragment manager, so this is the same instance the pager
        // will show for page 0, including one restored from saved state; the analytics calls in
        // onResume and the menu code depend on it being set before any page change.
        currentFragment = pagerFragment( mViewPager, 0 );
        mViewPager.addOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected( int position )
            {
                // The fragment for this position is looked up through the pager's fragment
                // manager, so the instance checks below see the fragment actually on screen.
                currentFragment = pagerFragment( mViewPager, position );
                // On the sources page the helper is pointed at the fragment instance now on
                // screen; on the categories page only a screen view is logged.
                if ( currentFragment instanceof SourcesFragment )
                {
                    GoogleExternalAnalytics.getInstance()
                                           .screenView( "feed_settings_sources" );
                    sourcesEditingMenuHelper.UIUpdater = ( SourcesFragment ) currentFragment;
                }
                else if ( currentFragment instanceof CategoriesFragment )
                {
                    GoogleExternalAnalytics.getInstance()
                                           .screenView( "feed_settings_categories" );
                }

                // Makes onPrepareOptionsMenu run again, so the helper re-checks the menu against
                // the current included-source count.
                FeedSettingsActivity.this.getDelegate()
                                         .invalidateOptionsMenu();
            }
        } );

        int indicatorColor = ContextCompat.getColor( this, R.color.feed_settings_page_strip_indicator );
        mSlidingTabStrip.setSelectedTabIndicatorColor( indicatorColor );

        // Unselected tabs use the theme's secondary text color, and the selected tab uses the
        // primary one.
        mSlidingTabStrip.setTabTextColors( ThemeController.getTextSecondaryColor( this ), ThemeController.getTextPrimaryColor( this ) );

        int indicatorHeight = this.getResources()
                                  .getDimensionPixelSize( R.dimen.feed_settings_tab_strip_indicator_height );
        mSlidingTabStrip.setSelectedTabIndicatorHeight( indicatorHeight );

        // Runs after the adapter is set, so the tabs take their titles from getPageTitle; the true
        // flag makes the strip rebuild its tabs when the adapter's data changes.
        mSlidingTabStrip.setupWithViewPager( mViewPager, true );
    }

    /**
     * Returns the fragment the pager shows at a position, calling getItem only when the fragment
     * manager holds no fragment under the pager's tag for it. startUpdate and finishUpdate bracket
     * instantiateItem so that any fragment transaction it opens is committed before returning.
     */
    private Fragment pagerFragment( ViewPager pager, int position )
    {
        feedPagerAdapter.startUpdate( pager );
        Fragment fragment = ( Fragment ) feedPagerAdapter.instantiateItem( pager, position );
        feedPagerAdapter.finishUpdate( pager );
        return fragment;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // A screen view is sent on every resume, including returns from other activities; before
        // any page change currentFragment holds page 0, so a fresh screen reports
        // feed_settings_categories.
        if ( currentFragment instanceof SourcesFragment )
        {
            GoogleExternalAnalytics.getInstance()
                                   .screenView( "feed_settings_sources" );
        }
        else if ( currentFragment instanceof CategoriesFragment )
        {
            GoogleExternalAnalytics.getInstance()
                                   .screenView( "feed_settings_categories" );
        }
    }

    @Override
    protected void onDestroy()
    {
        ThemeController.get( this ).unbindActivity( this );

        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu )
    {
        // The helper is told only whether Reco reports at least one included source; the count is
        // read again on each prepare, for example after invalidateOptionsMenu on a page change.
        SourcesEditingMenuHelper.onPrepareMenuItem( menu, Reco.getInstance( this ).getIncludedSourcesCount() > 0 );

        return super.onPrepareOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        boolean processed = false;

        // If the helper handles the item, it returns true and the fallback below is skipped.
        processed = sourcesEditingMenuHelper.onOptionsItemSelected( item );

        if ( !processed )
        {
            if ( item.getItemId() == R.id.app_menu_select_all )
            {
                // Select-all subscribes to everything; only when Reco reports success and the
                // categories page is on screen is that fragment passed to getVisibleCategories.
                if ( Reco.getInstance( this ).setSubscribedAll( true ) && ( this.currentFragment instanceof CategoriesFragment ) )
                    Reco.getInstance( this ).getVisibleCategories( ( CategoriesFragment ) this.currentFragment );
            }
            else
            {
                // Every other item goes to ChromeTabbedActivity as an int extra keyed by this
                // class's full name, and this screen is finished so back does not return to it.
                Intent intent = new Intent( this, ChromeTabbedActivity.class );
                intent.putExtra( "org.chromium.chrome.browser.ntp.feed.activities.FeedSettingsActivity", item.getItemId() );
                startActivity( intent );
                this.finish();
            }
        }

        // Always true, so every item is consumed here, including items only forwarded to
        // ChromeTabbedActivity.
        return true;
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );

        // Any open app menu is closed when the configuration changes.
        mAppMenuHandler.hideAppMenu();
    }

    @Override
    public void onBackPressed()
    {
        // The first back press closes an open app menu; back leaves the activity only when no menu
        // is showing.
        if ( mAppMenuHandler.isAppMenuShowing() )
            mAppMenuHandler.hideAppMenu();
        else super.onBackPressed();
    }

    public static void startMe( Activity activity, View transitionView )
    {
        // The scale-up starts from transitionView's own bounds: offset 0,0 with the view's full
        // width and height, so the new screen grows out of that view.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation( transitionView, 0, 0, transitionView.getWidth(), transitionView.getHeight() );

        Bundle bundle = options.toBundle();
        Intent intent = new Intent( transitionView.getContext(), FeedSettingsActivity.class );
        // Either way, the result returns to the passed activity's onActivityResult under request
        // code 8769.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
        {
            // Call startActivityForResult with options.
            activity.startActivityForResult( intent, 8769, bundle );
        }
        else
        {
            // Probably missing needed animation.
            activity.startActivityForResult( intent, 8769 );
        }
    }

    /**
     * Serves one fragment per Page constant in declaration order, keeping each fragment it creates
     * in a SparseArray keyed by ordinal.
     */
    static final class FeedPagerAdapter extends FragmentPagerAdapter
    {
        private Page[] pages;
        private Context context;

        /**
         * Filled lazily by getItem; it holds only fragments this adapter created, not ones the
         * fragment manager restored from saved state.
         */
        private SparseArray<Fragment> fragments;

        private FeedPagerAdapter( AppCompatActivity context )
        {
            super( context.getSupportFragmentManager() );

            this.pages = Page.values();
            this.fragments = new SparseArray<>( pages.length );

            this.context = context;
        }

        @Override
        final public float getPageWidth( int position )
        {
            return super.getPageWidth( position );
        }

        @Override
        final public CharSequence getPageTitle( int position )
        {
            // Titles are upper-cased with the default locale, so a title text of Sources shows as
            // SOURCES.
            return context.getResources()
                          .getString( pages[position].pageTitleRes )
                          .toUpperCase();
        }

        @Override
        final public Fragment getItem( int position )
        {
            // The position picks the Page by index, and the ordinal keys the cache; a second
            // getItem(1) returns the SOURCES fragment stored on the first call instead of building
            // a new one.
            Page page = pages[position];
            int ordinal = page.ordinal();
            Fragment fragment = fragments.get( ordinal );
            if ( fragment == null )
            {
                fragment = page.createFragment( null );
                fragments.put( ordinal, fragment );
            }
            return fragment;
        }

        @Override
        final public int getCount()
        {
            // Equals the number of Page constants, so adding a constant adds a tab.
            return pages.length;
        }
    }

    /**
     * Declaration order is tab order: CATEGORIES is position 0, the page currentFragment starts
     * on, and SOURCES is position 1.
     */
    private enum Page
    {
        CATEGORIES( CategoriesFragment.class, R.string.feed_categories ),
        SOURCES( SourcesFragment.class, R.string.feed_sources );

        private Class<? extends Fragment> fragmentClass;
        private int pageTitleRes;

        Page( Class<? extends Fragment> fragmentClass, int pageTitleRes )
        {
            this.fragmentClass = fragmentClass;
            this.pageTitleRes = pageTitleRes;
        }

        /**
         * Builds the page by reflection, which needs an accessible no-argument constructor; any
         * failure, including one thrown by that constructor, is rethrown unchecked. args may be
         * null, as getItem passes.
         */
        private Fragment createFragment( Bundle args )
        {
            try
            {
                Fragment fragment = this.fragmentClass.newInstance();
                fragment.setArguments( args );
                return fragment;
            }
            catch ( Exception e )
            {
                throw new RuntimeException( e );
            }
        }
    }
}
