/*
 * Full-screen photo viewer that pages through a fixed list of asset images and lets the user
 * toggle captions, share a photo or set it as wallpaper. The pager adapter builds one viewer
 * fragment per entry of the photo file array. It tracks created fragments by position in weak
 * references, which the caption toggle walks to update pages that are not current. Setting a
 * wallpaper first checks external storage write permission, then copies the asset into the public
 * pictures folder, registers it with the media store and offers it through an attach-data chooser.
 * Streaming the asset straight into WallpaperManager serves as the fallback. Caption visibility is
 * kept across recreation through the saved instance state.
 */
package com.mivorio.dev706873.app787577;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery147372_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Reacts to the wallpaper-changed broadcast. The pending flag limits the toast to changes this
	 * activity started through WallpaperManager.setStream, and clearing it keeps later changes
	 * from elsewhere silent.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;

	int selectedIndex = -1;
	
	/**
	 * When true, onCreate moves the pager to the index passed in the launching intent.
	 */
	private boolean applyIntentIndex = true;
	
	/**
	 * Read once per instance from the build flags. When false, it hides the wallpaper menu items
	 * and makes setAsWallpaper do nothing.
	 */
	private boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Raised just before a direct WallpaperManager.setStream call, and lowered on failure or when
	 * the change broadcast arrives.
	 */
	private boolean wallpaperPending = false;
	
	/**
	 * Current caption visibility, passed to each newly created fragment and restored from the
	 * CaptionState key.
	 */
	private boolean captionsShown = true;
	
	/**
	 * Image cache handed to every fragment; assigned in onCreate before the adapter exists.
	 */
	private ImageCache mediaHelper = null;
	
	/**
	 * Set to 2 before each request so the dialog listener sends the code that
	 * onRequestPermissionsResult handles.
	 */
	private int permissionRequestCode; // For accessing to variable in listener.
	
	private static MivorioActivity.ActivityHelper sharedHelper = new MivorioActivity.ActivityHelper();
	
	/**
	 * Fragment pager over the photo file array. getCount and getItem reread the string arrays on
	 * each call, so the titles and captions arrays need at least as many entries as the files
	 * array.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Weak references keyed by page position, so the caption toggle can reach created
		 * fragments without keeping them alive after the pager drops them.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The superclass hands back the fragment it already holds for this position, or calls
			// getItem to create one. Either way, the cast assumes a PhotoViewerFragment.
			Object fragment = super.instantiateItem(container, position);
			
			if (fragment != null) {
				PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
				// Any earlier reference for this position is cleared before being replaced, so the
				// map holds one entry per position.
				WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
				if (fragmentRef != null) {
					fragmentRef.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(photoFragment));
			}
			
			return fragment;
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Clears the reference but keeps the map entry; later lookups get a reference whose
			// get() returns null.
			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (fragmentRef != null) {
				fragmentRef.clear();
			}
		}

		@Override
		public final int getCount() {
			return getResources().getStringArray(R.array.Gallery147372_photo_files).length;
		}

		@Override
		public final Fragment getItem(final int position) {
			Fragment nextScreenFragment = null;
			
			// Get resource arrays.
			Resources resources = getResources();
			if (resources != null) {
				final String[] files = resources.getStringArray(R.array.Gallery147372_photo_files);
				final String[] titles = resources.getStringArray(R.array.Gallery147372_photo_titles);
				final String[] captions = resources.getStringArray(R.array.Gallery147372_photo_captions);
				
				// Builds the same asset-relative path as getPhotoPath. If any array is null, the
				// method returns null.
				if ((files != null) && (titles != null) && (captions != null)) {
					// Create fragment and pass data to it
					nextScreenFragment = PhotoViewerFragment.newInstance(
							"Gallery147372/gallery_787577_706873_147372/" + files[position], 
							titles[position], 
							captions[position],
							captionsShown,
							mediaHelper);
				}
			}
			
			return nextScreenFragment;
		}
	}
	
	private Uri exportImageUri(final int photoIndex, final boolean isWallpaper) {
		// Generate image file
		// 1. Find filename
		// 2. Create file if doesn't exist
		final String path = getPhotoPath(photoIndex);
		String newImageUrl = null;
		File newImageFile = null;
		Uri newImageUri = null;
		if(path != "") {
			final Uri sourceUri = Uri.parse(path);
			if(sourceUri != null) {
				String imagePrefix = sourceUri.getLastPathSegment();
				// The extension runs from the last dot to the end, so photo.png gives .png. A
				// segment without a dot makes substring(-1) throw, so asset names need an
				// extension.
				String imageExtension = imagePrefix.substring(imagePrefix.lastIndexOf("."));
				// For wallpapers, the base name is replaced while the extension is kept; for
				// example, x.png becomes wallpaper.png before de-duplication.
				if(isWallpaper) {
					if(imagePrefix != null && !"".equals(imagePrefix)) {
						imageExtension = imagePrefix.substring(imagePrefix.lastIndexOf("."));
						imagePrefix = "wallpaper";
					} else {
						imagePrefix = "wallpaper";
						imageExtension = ".jpg";
					}
				} else if(imagePrefix == null || "".equals(imagePrefix)) {
					imagePrefix = "image";
					imageExtension = ".jpg";
				}
				
				File packageDirectory = null;
				// Froyo and later use the platform's public pictures directory. Older versions
				// build the same Pictures path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					packageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ninja Turtles Wallpaper");
				} else {
					packageDirectory = new File(Environment.getExternalStorageDirectory()  + File.separator + "Pictures" + File.separator + "Ninja Turtles Wallpaper");
				}
				
				// If mkdirs fails, the FileOutputStream in the copy throws, and the catch below
				// handles it.
				if((packageDirectory != null) && (!packageDirectory.exists())) {
					packageDirectory.mkdirs();
				}
				String wallpaperPath = packageDirectory.getAbsolutePath();
				if(wallpaperPath != null) {
					wallpaperPath = uniqueFileUrl(wallpaperPath, imagePrefix, imageExtension);
				}
				newImageUrl = wallpaperPath;
				if(newImageUrl != null) {
					newImageUri = Uri.parse(newImageUrl);
					if ((newImageUri != null)) {
						newImageFile = new File(newImageUri.getPath());
					}
				} else {
					newImageUri = null;
				}
				if(newImageFile != null) {
					try {
						// openFd opens only assets stored uncompressed in the package. A
						// compressed asset makes it throw an IOException, which lands in the catch
						// below.
						copyAssetToFile(getResources().getAssets().openFd(path), newImageFile);
						
						// Notify system that the image has been saved.
						final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newImageUri);
				        sendBroadcast(mediaScanIntent);

					} catch (IOException e) {
						e.printStackTrace();
						newImageFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		return newImageUri;
	}

	private static String uniqueFileUrl(String baseUrl, String name, String suffix) {
		String filename = name + suffix;
		File f = new File(baseUrl, filename);
		int i = 0;
		while (f.exists()) {
			i++;
			filename = name + i + suffix;
			f = new File(baseUrl, filename);
		}
		return "file://" + baseUrl + File.separator + filename;
	}
	
	/**
	 * Out-of-range indexes are ignored, which lets onPageScrolled pass position+1 on the last
	 * page. The fragment is fetched through the adapter's instantiateItem, which also records it
	 * in fragmentRefs.
	 */
	private void applyCaptionState(final int index, final boolean setCaptionsShown, final boolean animate) {
		if ((index >= 0) &&
			(index < pagerAdapter.getCount())) {
			// Set caption visibility on current fragment.
			PhotoViewerFragment currentFragment = 
					(PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);

			if (currentFragment != null) {
				currentFragment.setCaptionsVisible(setCaptionsShown, animate);
			}
		}
	}

	/**
	 * Streams the asset into destFile in 8192-byte chunks, overwriting any existing file. Both
	 * streams are closed in finally, and an IOException from copying or closing is printed and
	 * rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fileAssetDescriptor, File destFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buffer = new byte[8192];

			in = new BufferedInputStream(fileAssetDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));

			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Creates a share intent for a given photo index.
	 * @param photoIndex the index of the photo to share.
	 * @return A share intent or null if sharing is disabled
	 */
	private Intent createShareIntent(final int photoIndex) {
		// Wraps the send intent in a chooser titled from share_using. The result is also null when
		// getShareIntent cannot build a send intent.
		Intent shareIntent = null;
		
		if (shareEnabled) {
			final Intent sendIntent = getShareIntent(photoIndex);
			if (sendIntent != null) {
				shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
			}
		}
		
		return shareIntent;
	}
	
	/**
	 * Builds a send intent for a given photo.
	 * @param photoIndex the index of the photo to share.
	 * @return the share intent to invoke or null if sharing is disabled.
	 */
	private Intent getShareIntent(final int photoIndex) {
		Intent sendIntent = null;
		
		if (shareEnabled) {
			Uri uri = null;
				sendIntent = new Intent(Intent.ACTION_SEND); 
				// The MIME type is image/jpeg for every photo, whatever its file extension.
				sendIntent.setType("image/jpeg");
				
				final String path = getPhotoPath(photoIndex);
				if(path != "") { 
					// The stream Uri names the app's FileAssetProvider authority with the asset
					// path appended, so no file is exported for sharing.
					uri = Uri.parse("content://com.mivorio.dev706873.app787577.provider.FileAssetProvider/" + path);
					
					if (uri != null) {
						sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
					} else {
						sendIntent = null;
					}
				} else {
					sendIntent = null;
				}
			}
			
		
		return sendIntent;
	}

	/**
	 * Returns the asset-relative path for an index, or an empty string when the index is outside
	 * the file array. Callers test for that empty string to skip the action.
	 */
	private String getPhotoPath(final int photoIndex) {
		String path = "";
		final String[] files = getResources().getStringArray(R.array.Gallery147372_photo_files);
		if (photoIndex >= 0 && photoIndex < files.length && files[photoIndex] != "") { 
			path = "Gallery147372/gallery_787577_706873_147372/" + files[photoIndex];
		}
		return path;
	}
	
	/**
	 * On GINGERBREAD and later, or when WallpaperHelper.supportsAttachData() is true, the photo is
	 * exported and offered through an ACTION_ATTACH_DATA chooser. Otherwise the asset is streamed
	 * straight into WallpaperManager.
	 */
	private void setAsWallpaper(final int index) {	
		if(wallpaperEnabled) {
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.supportsAttachData())) {
				if (wallpaperEnabled) {
					final String path = getPhotoPath(index);
					if(path != "") {
						// path is non-empty here, so exportImageUri builds a Uri, and passing true
						// selects the wallpaper file name.
						Uri newImageUri = exportImageUri(index, wallpaperEnabled);
						File newImageFile = new File(newImageUri.getPath());
						String absolutePath = newImageFile.getAbsolutePath();
						Uri contentUri = null;
						// Looks for a media store row whose DATA column equals the exported path.
						// If the scanner has not indexed the file yet, a row is inserted for it
						// when the file exists, giving a content Uri other apps can open.
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
								new String[]{absolutePath}, null);
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else {
							if (newImageFile.exists()) {
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, absolutePath);
								contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							}
						}
						if (cursor != null) {
							cursor.close();
						}
						if (contentUri != null) {
							// let the user pick an app to set the image with
							Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);

							// set the image and output type
							attachIntent.setDataAndType(contentUri, "image/*");
							attachIntent.putExtra("mimeType","image/*");
							// Read and write grants let the app chosen from the chooser access the
							// media store Uri.
							attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							// create a chooser
							Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// start the activity
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException ex) {
								// When no app handles the attach intent, a helper-provided
								// fallback is shown if one exists. Otherwise the asset is streamed
								// straight into WallpaperManager, and the receiver reports success
								// later.
								if (WallpaperHelper.hasFallback()) {
									WallpaperHelper.showFallback(this);
								} else {
									try {
										if (path != "") {
											wallpaperPending = true;
											try (InputStream s = getResources().getAssets().open(path)) {
												WallpaperManager.getInstance(this).setStream(s);
											} catch (IOException ioe) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException npe) {
										// Just in case!
									}
								}
							}
						}
					}
				}
			} else {
				// Sets the wallpaper straight from the asset stream. wallpaperPending is raised
				// first so the change broadcast triggers the success toast, and it is lowered
				// again if opening or setting the stream fails.
				final String path = getPhotoPath(index);
				if (path != "") {
					wallpaperPending = true;
					try (InputStream s = getResources().getAssets().open(path)) {
						WallpaperManager.getInstance(this).setStream(s);
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	
	/**
	 * If write access to external storage is already held, the wallpaper is set for the current
	 * page at once. Otherwise the permission is requested, with an explanation dialog first when
	 * the system says one is due. onRequestPermissionsResult finishes the job under request code
	 * 2.
	 */
	private void checkPermissionThenSetWallpaper() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Show an expanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.
				String message = this.getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// Only the positive button requests the permission; cancel just closes the
						// dialog.
						switch (which){
							case DialogInterface.BUTTON_POSITIVE:
								// Request permission
								ActivityCompat.requestPermissions(Gallery147372_Content.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);
								break;

							case DialogInterface.BUTTON_NEGATIVE:
								break;
						}
					}
				};

				new AlertDialog.Builder(this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener)
						.create()
						.show();
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		} else {
			setAsWallpaper(pager.getCurrentItem());
		}

	}
	@Override
	public final void onPageScrollStateChanged(int state) {
		// Ignore event
	}

	/**
	 * During a swipe, the current page and the one to its right can both be visible, so both get
	 * the caption state without animation.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Ensure that the visibility of captions is set correctly.
		applyCaptionState(position, captionsShown, false);
		applyCaptionState(position+1, captionsShown, false);
	}
	
	@Override
	protected final boolean isDetailActivity() {
		return true;
	}	
	
	@Override
	public final void onPageSelected(int index) {
		pager.e = null;
		// Ensure that the visibility of captions is set correctly on the
		// selected page.
		applyCaptionState(index, captionsShown, false);
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getActivityType() {
		return "Photo";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery147372_activity_title);
	}
	
    @Override
    protected final boolean isNoneType() {
    	return sharedHelper.isType(this, "none");
    }

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}
	
    /**
     * Maps the two unpinned detail styles to their pinned counterparts and leaves any other style
     * as the superclass chose it.
     */
    @Override
    protected final int getThemeStyle() {
    	int templateId = super.getThemeStyle();
    	if (templateId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
    		// Use the pinned variant with background image
    		templateId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    	} else if (templateId == R.style.DetailOverrides_UnpinnedNoImage) {
    		// Use the pinned variant without background image
    		templateId = R.style.DetailOverrides_PinnedNoImage;
    	}

    	return templateId;
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Dispatches on the group ids added in onCreateContextMenu: 1 for wallpaper and 3 for share.
	 * Group 2 is consumed without any action.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = true;

		final int photoIndex = pager.getCurrentItem();
		if (photoIndex != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						checkPermissionThenSetWallpaper();
					}
					break;

				case 2:
					break;

				case 3:
					// Share photo
					if(shareEnabled) {
						final Intent shareIntent = createShareIntent(photoIndex);
						if(shareIntent != null){
							startActivity(shareIntent);
						}
					}
					break;

				default: 
					handled = super.onContextItemSelected(item);

					break;
			}
		}
		else {
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// captionsShown is settled before the adapter is created, because getItem passes it to
		// each new fragment.
		super.onCreate(savedInstanceState);
		initActivity();

		if(savedInstanceState != null) {
			// A recreated activity restores the toggle, while a fresh one starts from
			// captionsEnabled.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsShown = captionsEnabled;
		}
		
		mediaHelper = ImageCache.getInstance(this);
		
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, filter);
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = (PhotoViewPager)findViewById(R.id.pager);
		// Converts 16 dp between pages to pixels; for example, a density of 2.0 gives 32 px.
		final int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		// The intent's index_position extra picks the starting page. A value of -1 or a missing
		// extra skips the jump.
		if (applyIntentIndex) {
			// Read the selected index from the intent
			final Bundle intentExtras = getIntent().getExtras();
			int index;
			if(intentExtras!=null){
				index = intentExtras.getInt("index_position", -1);
			}
			else {
				index = -1;
			}
			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}
		AdLoader.loadBanner(
			this,
			(LinearLayout)findViewById(R.id.contentAdLayout),
		    AdSettings.Placement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Create the menu
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if(wallpaperEnabled) {
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}
		if(shareEnabled) {
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}
	}

	/**
	 * Removes inflated items for disabled features, then adds a share action that always shows in
	 * the action bar with its own icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		MenuItem item;

		if (menu != null) {
			if (!captionsEnabled){
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled){
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		
		if(shareEnabled) {
			item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
			// Only the current page animates its caption change. Other pages still referenced in
			// fragmentRefs are updated without animation, so they match when swiped to.
			case R.id.captions:
				// Toggle caption visibility on current fragment.
				captionsShown = !captionsShown;
				
				int currentIndex = pager.getCurrentItem();
				applyCaptionState(currentIndex, captionsShown, true);
				// Set caption visibility on other visible fragments.
				for (int x=0; x < pagerAdapter.getCount(); x++) {
					WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(x);
					PhotoViewerFragment fragment = (fragmentRef != null) ? (PhotoViewerFragment)fragmentRef.get() : null;
					if((x != currentIndex) && (fragment != null)) {
						fragment.setCaptionsVisible(captionsShown, false);
					}
				}
				break;

			case R.id.set_as_wallpaper:
				checkPermissionThenSetWallpaper();
				break;

			case R.id.share:
				// The share item exists only when sharing is on, so createShareIntent returns a
				// chooser here unless no send intent can be built.
				startActivity(createShareIntent(pager.getCurrentItem()));
				break;

			default: 
				handled = super.onOptionsItemSelected(item);

				break;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Request code 2 matches checkPermissionThenSetWallpaper. A grant sets the wallpaper for
	 * whichever page is current when the result arrives.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pager.getCurrentItem());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		if(savedInstanceState != null) {
			// The caption flag is restored before the superclass restores view state.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outState != null) {
			// Saved under the same CaptionState key that onCreate and onRestoreInstanceState read.
			outState.putBoolean("CaptionState", captionsShown);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
