/*
 * Shows a paged list of playlist videos, or the locally stored play history when isHistory is set,
 * with a banner ad and a one-time interstitial ad. Online loads run loadDataFromServer, then
 * downLoadData's JSON request, then convertGsonTask. That task merges the page into listVideos,
 * keeps the next page token and, for the first page, caches the raw JSON in a file. setContentView
 * then hands the list to the adapter. Offline and history loads go through LoadDataLocalTask,
 * which reads the cached file or the database and feeds the same path. pageToken, isBotton and
 * isPullRefresh tell those tasks whether a load is a reset, a pull refresh or a bottom append.
 */
package com.sytevio.survival.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.sytevio.survival.BaseFragment;
import com.sytevio.survival.Constants.APIConstant;
import com.sytevio.survival.Constants.ConstantFile;
import com.sytevio.survival.R;
import com.sytevio.survival.api.GetUpdateAPI;
import com.sytevio.survival.database.VideoDAO;
import com.sytevio.survival.database.utils.DatabaseManager;
import com.sytevio.survival.database.utils.QueryExecutor;
import com.sytevio.survival.model.ItemVO;
import com.sytevio.survival.model.VideoVO;
import com.sytevio.survival.model.YoutubeResponceVideoVO;
import com.sytevio.survival.model.YoutubeVideoVO;
import com.sytevio.survival.utils.DateTimeUtil;
import com.sytevio.survival.utils.DebugUtil;
import com.sytevio.survival.utils.FileUtils;
import com.sytevio.survival.utils.UIUtils;
import com.sytevio.survival.widget.KhUniRender;
import com.sytevio.survival.widget.KitKatToast;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Registers itself as the list's tap and scroll listener, the swipe layout's refresh listener, and
 * the adapter's favourite listener, whose two callbacks here have empty bodies.
 */
public class VideoListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
		AbsListView.OnScrollListener, onFavoriteListener {
    public static final String RECEIVER_ACTION = "ListItemVideoFragment";

	/**
	 * Picks database history over playlist pages; it also turns on the options menu and instance
	 * retention.
	 */
	private boolean isHistory = false;
	private boolean isDestroyed = false;
	private boolean isSynchronize = false;
	/**
	 * True only for a bottom-of-list load, so convertGsonTask appends the page instead of putting
	 * it first and skips writing the cache file.
	 */
	private boolean isBotton = false;
	/**
	 * Entry of APIConstant.PLAYLISTS; it fills the request URL and prefixes the cache file name.
	 */
	private String category_key;
	TextView tvNoData;

	private Context context;

	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView lvItemVideo;
	private View footerView;
	private View headerView;
	private ProgressBar progressbar;
	private ProgressBar progressbarFooter;
	private LinearLayout layout_header;
	private VideoListAdapter adapter;

	// ads
	private String ads;
	private String[] ads_array;
	private AdView adView;
	private InterstitialAd mInterstitialAd;

	private ArrayList<ItemVO> listItems = new ArrayList<ItemVO>();
	private ArrayList<YoutubeVideoVO> listVideos = new ArrayList<YoutubeVideoVO>();
	private Gson gson;
	/**
	 * Static, so it is shared by every instance: the tapped video's index in listVideos, read
	 * later by the interstitial's onAdClosed.
	 */
	private static int position;
	// for data file
	private GetUpdateAPI updateAPI;
	private final String KEY_CATEGORY_VIDEO = "KEY_CATEGORY_VIDEO";
	private boolean isChangeCat = false;
	/**
	 * Empty means the first page; it is appended to the request URL and replaced by each parsed
	 * page's next token, which is null or empty after the last page.
	 */
	private String pageToken = "";
	private int totalResults = 0;
	private boolean isPullRefresh = false;

	/**
	 * Tab position; it chooses both the playlist key and the banner ad unit from
	 * R.array.ads_list_banners.
	 */
	private int index = 0;

	/**
	 * Snapshot from onScroll, because onScrollStateChanged receives no positions.
	 */
	private int currentFirstVisibleItem;
	private int currentVisibleItemCount;
	private int totalItemCount;

	// Video
	private VideoDAO videoDAO;

	// dialog
	private static AlertDialog alert;

	private final int ITEM_ADS_0 = 4;
	private final int ITEM_ADS_1 = 8;

	/**
	 * setParam must be called before the view is created, since onCreateView indexes the banner
	 * array by index.
	 */
	public static VideoListFragment newInstance() {
		return new VideoListFragment();
	}

	/**
	 * set to instance video fragment
	 * 
	 * @param isHistory
	 *            (true: if video fragment is on history data)
	 */
	public void setParam(int postition, boolean isHistory) {
		// postition must index both APIConstant.PLAYLISTS and the banner array; for example 2
		// picks PLAYLISTS[2] and the third banner unit.
		this.isHistory = isHistory;
		this.category_key = APIConstant.PLAYLISTS[postition];
		this.index = postition;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The banner follows the fragment's lifecycle; it is null until onCreateView has run.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored page gets back its tab, which its pager sets only after it has started loading.
		if (savedInstanceState != null) {
			setParam(savedInstanceState.getInt(KEY_CATEGORY_VIDEO), isHistory);
		}
		if (isHistory) {
			// A retained history fragment keeps isHistory and its list, and the same object passes
			// through onCreateView and onActivityCreated again.
			setRetainInstance(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onDestroy() {
		// Set before super so async callbacks that check it stop touching views from here on.
		isDestroyed = true;
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video_list, container,
				false);
		context = getActivity();
		ads_array = getResources().getStringArray(R.array.ads_list_banners);
		// Throws if index is past the end of the banner array.
		ads = ads_array[index];
		// update menu
		setHasOptionsMenu(isHistory);
		// Runs after context is set, because the header and footer are inflated from it.
		initialView(view);
		initialAdsView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must precede both loads, since it creates updateAPI, videoDAO, gson and the adapter they
		// use.
		initialObject();
		if (isHistory) {
			new LoadDataLocalTask().execute();
		} else {
			// First load: the header spinner shows, and the page goes into an empty list.
			isPullRefresh = false;
			getDataFromServer(category_key, false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CATEGORY_VIDEO, index);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Both items come from the activity's menu; search is hidden here, and clear history shows
		// only for history.
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_clear_history).setVisible(isHistory);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_clear_history:
			dialogClearHistory(getActivity(),
					getString(R.string.msg_clear_confirm));
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List position 0 is the header, so list position p holds listVideos[p-1]; tapping
		// position 3 plays listVideos[2]. A tap on the header, or any tap while the list is empty,
		// reloads the first page instead.
		if (position > 0 && listVideos != null && listVideos.size() > 0) {
			VideoListFragment.position = position - 1;
			// The flag is checked first, so the interstitial shows at most once while
			// MainActivity.isShow_fullScreen_ads stays true. The video then plays from onAdClosed
			// with the saved position.
			if (!MainActivity.isShow_fullScreen_ads && mInterstitialAd.isLoaded()) {
				MainActivity.isShow_fullScreen_ads = true;
				mInterstitialAd.show();
        	} else {
        		playVideo(context, listVideos.get(VideoListFragment.position));
        	}
		} else {
			// Reset: an empty token requests page one, and with isBotton false the page is put
			// first.
			pageToken = "";
			isPullRefresh = false;
			isBotton = false;
			getDataFromServer(category_key, false);
		}
	}

	@Override
	public void onRefresh() {
		// History has nothing to fetch, and a running load must finish, so the spinner is only
		// stopped after one second.
		if (isHistory || isSynchronize) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(false);
				}
			}, 1000);

		} else {
			// Pull refresh fetches page one again; convertGsonTask puts it first and keeps older
			// videos that are not in it.
			pageToken = "";
			isPullRefresh = true;
			isBotton = false;
			getDataFromServer(category_key, false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// End detection uses item counts that include the header and footer. For example, first 10
		// plus 6 visible reaches 16 of 16 total, so it triggers.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& listVideos != null && listVideos.size() > 0) {
			if (!isHistory && !isSynchronize
					&& currentFirstVisibleItem + currentVisibleItemCount >= totalItemCount) {
				if (UIUtils.isOnline(getActivity())) {
					// The last parsed page names the next one; the last page names none. The
					// loaded count can stay below totalResults, which counts deleted and private
					// videos too.
					if (pageToken != null && pageToken.length() > 0) {
						progressbarFooter.setVisibility(View.VISIBLE);
						isBotton = true;
						isPullRefresh = false;
						// The fetch runs two seconds later, with the footer spinner already
						// visible. Busy from now, so that no second fetch is queued meanwhile.
						isSynchronize = true;
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								getDataFromServer(category_key, false);
							}
						}, 2000);
					} else {
						KitKatToast
								.makeText(getActivity(),
										getString(R.string.msg_no_more),
										Toast.LENGTH_SHORT).show();
					}
				} else {
					KitKatToast.makeText(getActivity(),
							getString(R.string.msg_no_internet),
							Toast.LENGTH_SHORT).show();
				}
			}
			// The keyboard is dismissed on every idle scroll of a non-empty list, even when no
			// load starts.
			if (lvItemVideo != null) {
				UIUtils.dismissKeyboard(lvItemVideo);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.currentFirstVisibleItem = firstVisibleItem;
		this.currentVisibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;

	}

	private void initialView(View view) {
		tvNoData = (TextView) view.findViewById(R.id.tvNoData);
		swipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeRefreshLayout);

		swipeRefreshLayout.setColorSchemeResources(R.color.black_b6,
				R.color.white, R.color.bg_actionbar);
		lvItemVideo = (ListView) view.findViewById(R.id.lvItemVideo);

		// Inflated with no parent; it holds layout_header, shown on errors and offline, and the
		// main spinner.
		headerView = LayoutInflater.from(context).inflate(
				R.layout.layout_header_lv_video, null, false);
		layout_header = (LinearLayout) headerView
				.findViewById(R.id.layout_header);
		progressbar = (ProgressBar) headerView.findViewById(R.id.progressBar);
		// The header takes list position 0 and shifts every video's position by one.
		lvItemVideo.addHeaderView(headerView);

		footerView = LayoutInflater.from(context).inflate(
				R.layout.layout_footer_lv_video, null, false);
		progressbarFooter = (ProgressBar) footerView
				.findViewById(R.id.progressBarFooter);
		// Not selectable: the footer holds no video, so a tap on it does nothing.
		lvItemVideo.addFooterView(footerView, null, false);

		lvItemVideo.setOnItemClickListener(this);
		lvItemVideo.setOnScrollListener(this);
		swipeRefreshLayout.setOnRefreshListener(this);
	}

	private void initialAdsView(View view) {
		// Đảm bảo show quảng cáo lần đầu tới trước
		if (!MainActivity.isShow_fullScreen_ads) {
			// Created only while the flag is false; otherwise mInterstitialAd keeps its earlier
			// value, which is null on a fresh instance.
			mInterstitialAd = new InterstitialAd(getActivity());
			// Set the ad unit ID for the interstitial ad
			mInterstitialAd.setAdUnitId(getString(R.string.ads_full));

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("CF0F1FAD54E7437C06058E86338E0A6F").build();

			// Load the interstitial ad
			mInterstitialAd.loadAd(adRequest);

			// Set the AdListener
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// Plays the video at the static position, so a tap must store the position
					// before calling show().
					playVideo(context, listVideos.get(position));
				}

				@Override
				public void onAdFailedToLoad(int arg0) {
				}

				@Override
				public void onAdLeftApplication() {
				}

				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdOpened() {
				}
			});

		}
		// Create an ad. A retained history list comes here again; its old banner goes first.
		if (adView != null) {
			adView.destroy();
		}
		adView = new AdView(getActivity());
		// The banner stays hidden until onAdLoaded.
		adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		adView.setVisibility(View.GONE);
		adView.setAdSize(AdSize.SMART_BANNER);
		// Unit chosen by index in onCreateView.
		adView.setAdUnitId(ads);
		adView.setAdListener(adListener);
		// Start loading the ad in the background.
		if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
			adView.loadAd(adRequest);
		}
		// Add the adView to it's layout.
		LinearLayout adLayout = (LinearLayout) view.findViewById(R.id.adView);
		// The banner goes into the R.id.adView container of the fragment layout.
		adLayout.addView(adView);
	}

	private void initialObject() {
		// Wraps the JSON request that downLoadData sends.
		updateAPI = new GetUpdateAPI(getActivity());
		videoDAO = new VideoDAO();
		gson = new Gson();
		adapter = new VideoListAdapter(getActivity());
		lvItemVideo.setAdapter(adapter);
	}

	private void dialogClearHistory(Context context, String string) {
		// alert is static, so this checks dialogs opened from any instance.
		if (alert != null && alert.isShowing()) {
			return;
		}
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.layout_m_dialog, null);
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
		// this is set the view from XML inside AlertDialog
		alertBuilder.setView(view);
		alertBuilder.setInverseBackgroundForced(true);
		// Returns true for every key, so all keys are consumed and only back has an effect, which
		// is to cancel.
		alertBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					dialog.cancel();
					break;
				default:
					break;
				}
				return true;
			}
		});
		alert = alertBuilder.create();
		TextView msg = (TextView) view.findViewById(R.id.tvMsg);
		msg.setText(string);
		Button btnNotYet = (Button) view.findViewById(R.id.btnNotYet);
		Button btnClearNow = (Button) view.findViewById(R.id.btnNow);
		btnNotYet.setText(getString(R.string.notYet));
		btnClearNow.setText(getString(R.string.clear_now));
		// if clear button is clicked, close the dialog and clear the history
		btnClearNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.cancel();
				// delete data history
				DatabaseManager.getInstance().executeQuery(
						new QueryExecutor() {
							@Override
							public void run(SQLiteDatabase database) {
								// Delete and reload run inside the query executor;
								// LoadDataLocalTask then reads the emptied table and shows the
								// empty-data text.
								videoDAO.deleteAll(database);
								// load data to show user
								new LoadDataLocalTask().execute();
							}
						});

			}
		});
		btnNotYet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.cancel();
			}
		});
		alert.show();
	}

	 /**
	  * Final step of every successful load and every history load: hides spinners, hands
	  * listVideos to the adapter, scrolls if asked, and toggles the empty text.
	  */
	 private void setContentView(boolean isLoadMore) {
	 if(isDestroyed){
	 return;
	 }
	 progressbar.setVisibility(View.GONE);
	 progressbarFooter.setVisibility(View.GONE);
	 if (adapter != null) {
	 // The adapter gets the list; later loads hand it a new one.
	 adapter.setParam(listVideos, VideoListFragment.this);
	 adapter.notifyDataSetChanged();
	 }
	 // update listview to top list except pull to select fragment of menu
	 if (isChangeCat) {
	 isChangeCat = false;
	 lvItemVideo.post(new Runnable() {
	 @Override
	 public void run() {
	 lvItemVideo.smoothScrollToPosition(0);
	 }
	 });
	 } else if (isLoadMore) {
	 lvItemVideo.post(new Runnable() {
	 @Override
	 public void run() {
	 lvItemVideo.smoothScrollToPosition(position);
	 }
	 });
	 }

	 // The empty text is used only for history; playlist mode leaves errors to the header.
	 if (isHistory) {
	 if (listVideos == null || listVideos.size() == 0)
	 tvNoData.setVisibility(View.VISIBLE);
	 else
	 tvNoData.setVisibility(View.GONE);
	 } else {
	 tvNoData.setVisibility(View.GONE);
	 }

	 if (swipeRefreshLayout.isRefreshing()) {
	 swipeRefreshLayout.setRefreshing(false);
	 }
	 }

	private void getDataFromServer(final String categoryKey,
			final boolean isChangeCat) {
		if (isDestroyed) {
			return;
		} else {
			// Offline, a toast shows at once. One second later the cached page (or history) loads
			// and the spinners stop; those view calls are wrapped because they run after the
			// delay.
			if (UIUtils.isOnline(getActivity())) {
				this.isChangeCat = isChangeCat;
				// Set here (and when a bottom load is queued) and cleared only in
				// convertGsonTask.onPostExecute. While it is true, onRefresh and the bottom-load
				// check do nothing.
				isSynchronize = true;
				if (!isHistory) {
					// Only playlist mode queries the server; the task builds the URL from
					// categoryKey and the current pageToken.
					new loadDataFromServer().execute(categoryKey);
				}
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// load data in database
						new LoadDataLocalTask().execute();
						try {
							layout_header.setVisibility(View.VISIBLE);
							progressbarFooter.setVisibility(View.GONE);
							progressbar.setVisibility(View.GONE);
							swipeRefreshLayout.setRefreshing(false);
						} catch (Exception e) {
						}
					}
				}, 1000);

				if (!isDestroyed) {
					KitKatToast.makeText(getActivity(),
							getString(R.string.msg_no_internet),
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	/** Request the playlist feed and convert the response */
	private void downLoadData(String key_result) {
		// Spaces become %20 for the URL, so "a b" becomes "a%20b".
		key_result = key_result.replace(" ", "%20");
		// The request only queues here; the listener receives the response later and moves parsing
		// into a background task.
		updateAPI.mRequestJSONObject(key_result,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response != null) {
							try {
								new convertGsonTask().execute(response.toString());
							} catch (Exception e) {
								e.printStackTrace();
								try {
									layout_header.setVisibility(View.VISIBLE);
									progressbar.setVisibility(View.GONE);
									progressbarFooter.setVisibility(View.GONE);
								} catch (Exception e2) {
								}
							}
						} else {
							// A failed request: parsing null fails, which shows the error.
							new convertGsonTask().execute((String) null);
						}
					}
				});
	}

	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	// PULL TO REFRESH ::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	class loadDataFromServer extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			// A pull refresh already shows the swipe spinner, so the footer spinner is used; other
			// loads show the header spinner.
			if (isPullRefresh) {
				progressbar.setVisibility(View.GONE);
				progressbarFooter.setVisibility(View.VISIBLE);
			} else {
				progressbar.setVisibility(View.VISIBLE);
				progressbarFooter.setVisibility(View.GONE);
			}
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// The URL is API_VIDEO with the PLAY_LIST placeholder replaced by the playlist key,
			// followed by pageToken; an empty token leaves the first-page URL.
			String key_result = APIConstant.API_VIDEO.replace(
					APIConstant.PLAY_LIST, params[0]) + pageToken;
			// Returns at once after queuing the request; the Boolean result is not used by
			// onPostExecute.
			downLoadData(key_result);
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Load data in data base to show offline
	 */
	class LoadDataLocalTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			// History rows are read inside the executor and set listVideos directly; null is
			// returned so onPostExecute goes straight to display.
			if (isHistory) {
				DatabaseManager.getInstance().executeQuery(
						new QueryExecutor() {
							@Override
							public void run(SQLiteDatabase database) {
								ArrayList<VideoVO> videos = videoDAO
										.selectVideo(database, isHistory);
								if (videos != null) {
									listVideos = getYoutubeVideoFromFavorite(videos);
								} else {
									listVideos = new ArrayList<YoutubeVideoVO>();
								}
							}
						});
			} else {
				// get data from file
				return FileUtils.readFromFile(getActivity(),
						category_key + ConstantFile.VIDEO_FILE_NAME);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);

			// && binds tighter than ||, so playlist mode always parses, and history (always null
			// here) goes to setContentView.
			if (data != null && data.trim().length() != 0 || !isHistory) {
				new convertGsonTask().execute(data);
			} else {
				setContentView(false);
			}
		}
	}

	/**
	 * convert Gson
	 */
	class convertGsonTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			YoutubeResponceVideoVO response;
			try {
				response = gson.fromJson(params[0], YoutubeResponceVideoVO.class);
				// Null input makes Gson return null, and the call on it throws; the catch below
				// turns that into false and the connection error toast.
				totalResults = response.getPageInfo().getTotalResults();
				listItems = response.getItems();
				// An empty page also returns false and leaves pageToken unchanged.
				if (listItems != null && listItems.size() > 0) {
					// A refresh or first page (isBotton false) puts the new page in front, and a
					// bottom load (isBotton true) appends.
					listVideos = convertItemsToVideos(!isBotton, listVideos, listItems);
					// Checked before pageToken is overwritten, so only page one of a non-bottom
					// load reaches the file and the cache always holds page one.
					if (pageToken == null || pageToken.trim().length() == 0) {
						// save the first page to file
						if (!isBotton)
							FileUtils.writeToFile(getActivity(),
									category_key + ConstantFile.VIDEO_FILE_NAME, params[0]);
					}
					// A null or empty next token makes the next bottom scroll show the no-more
					// toast.
					pageToken = response.getNextPageToken();
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Cleared on every result, so a failed load does not block refresh or bottom loading.
			isSynchronize = false;
			try {
				if (!isDestroyed) {
					if (result) {
						setContentView(false);
						// The header is hidden only when online; an offline cached load keeps it
						// visible.
						if (UIUtils.isOnline(getActivity())) {
							layout_header.setVisibility(View.GONE);
							progressbar.setVisibility(View.GONE);
						}
					} else {
						layout_header.setVisibility(View.VISIBLE);
						progressbar.setVisibility(View.GONE);
						progressbarFooter.setVisibility(View.GONE);
						swipeRefreshLayout.setRefreshing(false);
						KitKatToast.makeText(getActivity(),
								getString(R.string.msg_error_connection),
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Convert stored videos to youtube videos
	 * 
	 * @param videos
	 * @return
	 */
	private ArrayList<YoutubeVideoVO> getYoutubeVideoFromFavorite(
			ArrayList<VideoVO> videos) {
		// Each row's videos column holds the JSON that getVideoFromYoutubeVideo wrote, so the full
		// object is rebuilt from it.
		ArrayList<YoutubeVideoVO> list = new ArrayList<YoutubeVideoVO>();
		for (int i = 0; i < videos.size(); i++) {
			VideoVO vo = videos.get(i);
			YoutubeVideoVO youtubeVO = gson.fromJson(vo.getVideos(),
					YoutubeVideoVO.class);
			youtubeVO
					.setmTitle(KhUniRender.getUnicodeReplace(youtubeVO.getTitle()));
			list.add(youtubeVO);
		}
		return list;
	}

	/**
	 * check is new item (published within the last 7 days)
	 * 
	 * @param date
	 * @return
	 */
	private boolean isNewVideo(String date) {
		try {
			// New means published less than 7 days ago. A video from 3 days ago gives now <
			// published + 7 days, so true; a date that fails to parse is logged and counts as not
			// new.
			long mTime = System.currentTimeMillis();

			long timeStamISO = DateTimeUtil.getTimeStamISO(date);

			if (mTime < timeStamISO + (DateUtils.DAY_IN_MILLIS * 7))
				return true;
		} catch (Exception e) {
			DebugUtil.logInfo(new Exception(), "test e===" + e.getMessage());
		}
		return false;
	}

	/**
	 * There are three cases. On a category change the result is only the new page. When
	 * isAddToBegin is true the page goes first and older videos follow. Otherwise the page is
	 * appended to a copy of videoList.
	 */
	private ArrayList<YoutubeVideoVO> convertItemsToVideos(boolean isAddToBegin,
			ArrayList<YoutubeVideoVO> videoList, ArrayList<ItemVO> itemVOs) {
		// The isChangeCat field is read here, on the background thread.
		if (isChangeCat) {
			return addVideosToBeggin(new ArrayList<YoutubeVideoVO>(), itemVOs);
		} else if (isAddToBegin) {
			return addVideosToBeggin(videoList, itemVOs);
		} else {
			// A copy: this runs in the background, and the adapter shows videoList until
			// setContentView.
			return addVideosToEnd(new ArrayList<YoutubeVideoVO>(videoList), itemVOs);
		}
	}

	private ArrayList<YoutubeVideoVO> addVideosToBeggin(
			ArrayList<YoutubeVideoVO> videoList, ArrayList<ItemVO> itemVOs) {
		// add new items to begining and remove redundancy
		ArrayList<YoutubeVideoVO> list = new ArrayList<YoutubeVideoVO>();
		// Titles equal, ignoring case, to the deleted or private markers are skipped, so a page
		// can add fewer videos than it has items.
		for (int i = 0; i < itemVOs.size(); i++) {
			YoutubeVideoVO video = itemVOs.get(i).getSnippet();
			String title = video.getTitle();
			if (!title.equalsIgnoreCase(APIConstant.DELETED_VIDEO)
					&& !title.equalsIgnoreCase(APIConstant.PRIVATE_VIDEO)) {
				video.setmTitle(KhUniRender.getUnicodeReplace(title));
				video.setNew(isNewVideo(video.getPublishedAt()));
				list.add(video);
			}
		}
		// keep existing videos that are not in itemVOs
		for (int i = 0; i < videoList.size(); i++) {
			YoutubeVideoVO video = videoList.get(i);
			if (!isExistVideo(video, itemVOs)) {
				video.setNew(isNewVideo(video.getPublishedAt()));
				list.add(video);
			}
		}
		return list;
	}

	private ArrayList<YoutubeVideoVO> addVideosToEnd(
			ArrayList<YoutubeVideoVO> videoList, ArrayList<ItemVO> itemVOs) {
		// Appends without checking for duplicates against the existing list.
		for (int i = 0; i < itemVOs.size(); i++) {
			YoutubeVideoVO video = itemVOs.get(i).getSnippet();
			String title = video.getTitle();
			if (!title.equalsIgnoreCase(APIConstant.DELETED_VIDEO)
					&& !title.equalsIgnoreCase(APIConstant.PRIVATE_VIDEO)) {
				video.setmTitle(KhUniRender.getUnicodeReplace(title));
				video.setNew(isNewVideo(video.getPublishedAt()));
				videoList.add(video);
			}
		}
		return videoList;
	}

	private boolean isExistVideo(YoutubeVideoVO video,
			ArrayList<ItemVO> itemVOs) {
		if (itemVOs != null && itemVOs.size() > 0) {
			for (int i = 0; i < itemVOs.size(); i++) {
				// Matches by videoId only; each call scans the whole page.
				if (video.getResourceId().getVideoId()
						.equals(itemVOs.get(i).getSnippet().getResourceId().getVideoId()))
					return true;
			}
		}
		return false;
	}

	/**
	 * Static, so the adapter can also start playback; the video itself goes in the intent extra
	 * under APIConstant.VIDEO_ID.
	 */
	public static void playVideo(Context context, YoutubeVideoVO video) {
		Intent intent = new Intent(context, MyYoutubePlayer.class);
		intent.putExtra(APIConstant.VIDEO_ID, video);
		context.startActivity(intent);
		// add to history
		addVideo(context, getVideoFromYoutubeVideo(video, true));
	}

	private static void addVideo(final Context context, 
			final VideoVO videoVO) {
		// A fresh DAO, because the method is static and cannot use the field; the insert runs
		// through DatabaseManager's executor.
		final VideoDAO videoDAO = new VideoDAO();
		DatabaseManager.getInstance().executeQuery(
				new QueryExecutor() {

					@Override
					public void run(SQLiteDatabase database) {
						videoDAO.insertVideo(database, videoVO);
					}
				});

	}

	private void removeVideo(final Context context, 
			final VideoVO videoVO) {
		final VideoDAO videoDAO = new VideoDAO();
		DatabaseManager.getInstance().executeQuery(
				new QueryExecutor() {

					@Override
					public void run(SQLiteDatabase database) {
						videoDAO.deletedVideo(database, videoVO);
					}
				});

	}

	private static VideoVO getVideoFromYoutubeVideo(YoutubeVideoVO vo,
			boolean isFavorite) {
		VideoVO videoVO = new VideoVO();
		// Id and url come from resourceId; the whole object is stored as JSON so history can
		// rebuild it; pub_date records when it was played, not when it was published.
		videoVO.setId(vo.getResourceId().getVideoId());
		videoVO.setUrl(vo.getResourceId().getUrl());
		videoVO.setIs_favorite(isFavorite ? 1 : 0);
		videoVO.setVideos(new Gson().toJson(vo));
		videoVO.setPub_date(DateTimeUtil.getStringFromDate(new Date(),
				DateTimeUtil.DATE_FORMAT_yyyy_MM_dd_HH_mm_ss));
		return videoVO;
	}

	@Override
	public void onAddToFavorite(Context context, VideoVO video) {
	}

	@Override
	public void onRemoveFromFavorite(Context context, VideoVO video) {
	}
	// admob
	private AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("CF0F1FAD54E7437C06058E86338E0A6F").build();
	// Create the AdListener.
	private AdListener adListener = new AdListener() {
		@Override
		public void onAdFailedToLoad(int errorCode) {
			// The banner stays hidden on failure; onAdLoaded shows it only while the fragment is
			// not destroyed.
			adView.setVisibility(View.GONE);
		}

		@Override
		public void onAdLeftApplication() {
		}

		@Override
		public void onAdLoaded() {
			try {
				if (!isDestroyed)
					adView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		}

		@Override
		public void onAdClosed() {
		}

		@Override
		public void onAdOpened() {
		}
	};

}
