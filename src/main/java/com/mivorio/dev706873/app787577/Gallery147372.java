/*
 * Shows a grid of photo thumbnails listed in a string-array resource and read from the app's
 * assets, and offers a long-press menu for each photo. Tapping a tile opens a detail activity at
 * that position. Setting a wallpaper may first ask for storage permission; the photo is then
 * either streamed straight to WallpaperManager or copied to the public Pictures folder and handed
 * to a "set as" chooser. Sharing points an image intent at a content provider URI built from the
 * asset path. The wallpaperPending flag links the direct-stream path to the broadcast receiver,
 * which shows a success toast only for changes this activity started.
 */
package com.mivorio.dev706873.app787577;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery147372 extends MivorioActivity implements OnItemClickListener
{
	/**
	 * Read once when the class loads. It controls the wallpaper menu entry, whether tiles get a
	 * context-menu listener, and both wallpaper paths.
	 */
	private static boolean canSetWallpaper = !BuildFlags.isWallpaperDisabled();

	/**
	 * Together with canSetWallpaper, this decides whether tiles get a context menu at all.
	 */
	private static boolean canShare = true;

	/**
	 * Static, so one helper is shared by every instance of this activity.
	 */
	private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * -1 means the value is not loaded yet; onCreate fills it from AppConfig.
	 */
	int categoryId = -1;
	private int savedIndex = -1;
	/**
	 * Set to true just before a stream is passed to WallpaperManager. It is cleared when that
	 * fails or when the receiver shows its toast, so wallpaper changes made elsewhere show no
	 * toast.
	 */
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private int itemSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects the grid layout; 0 or any other value selects a vertical list.
	 */
	private int layoutMode = 1;
	/**
	 * The rationale dialog reads this when it asks again. It is set to 2, which is the case that
	 * onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;
	/**
	 * Saved before the permission request so that the result callback knows which photo to use.
	 */
	private int pendingMenuPosition;

	@Override
	protected final String getActivityType()
	{
		return "Photo Index";
	}

	@Override
	protected final boolean isHomeActivity() { return false; }

	@Override
	protected final boolean showsAds() {
		return adHelper.isEnabled(this, "none");
	}

	@Override
	protected final String getActivityTitle() { return getString(R.string.Gallery147372_activity_title); }

	@Override
	protected final void setContentLayout() {

		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		IntentFilter intf =
			new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; keep the two in step.
		this.registerReceiver(wallpaperReceiver, intf);

		if(categoryId == -1) { categoryId = AppConfig.getCategoryId(this); }

		setupActionBar();

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			WindowManager wm =
				(WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Tiles start at a third of the shorter screen side, then the column count is rounded
			// up and the width is divided evenly. For 1080x1920: min(360, 640) = 360, 1080/360 = 3
			// exactly, so 3 columns of 360. For 1000x1800: 1000/333 = 3, but 3.003 > 3, so 4
			// columns of 250.
			itemSize =
				Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / itemSize;
			if(columnCount < (double) display.getWidth() / itemSize)
			{
				columnCount ++;
			}
			itemSize = display.getWidth() / columnCount;
			// The item count comes from a fixed resource array, so the content never changes size.
			recyclerView.setHasFixedSize(true);

			switch(layoutMode)
			{
				case 0:
					// LINEAR LAYOUT //
					layoutManager = new LinearLayoutManager(this);
					break;

				case 1:
					// GRID LAYOUT //
					layoutManager =
						new GridLayoutManager(this, columnCount);
					break;

				default:
					layoutManager = new LinearLayoutManager(this);
			}

			recyclerView.setLayoutManager(layoutManager);
			// The activity is the click listener, so taps come back to onItemClick.
			adapter = new PhotoAdapter(this, itemSize, this);
			if(layoutMode == 1)
			{
				// Spacing is added only for the grid, to separate the columns.
				recyclerView.addItemDecoration(
					new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}

		AdLoader.load(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {

        super.onDestroy();

        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		 return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override protected void onStart()
	{
		super.onStart();
	}

	@Override protected void onResume()
	{
		super.onResume();
	}

	@Override protected void onPause()
	{
		super.onPause();
	}

	@Override protected void onStop()
	{
		super.onStop();
	}

	@Override
	public final String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public final void onItemClick(int position)
	{
		Class clazz = null;

		try
		{
			// The target is looked up by name. If that class is missing, the tap does nothing.
			clazz =
				Class.forName("com.mivorio.dev706873.app787577.Gallery147372_Content");
		}
		catch(ClassNotFoundException e) {}

		if(clazz != null)
		{
			Intent intent = new Intent(this, clazz);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail activity must read the same "index_position" key.
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {

		boolean retval = true;
		// context menu for Photo Gallery
		int position = item.getItemId();
		// NO_POSITION (-1) is what the holder reports when it is no longer bound.
		if(position != RecyclerView.NO_POSITION)
		{
			int group_id = item.getGroupId();
			Intent intent = null;
			switch(group_id)
			{
				case 1:
				{
					if(canSetWallpaper) {
						// The storage permission is needed because the wallpaper path may write a
						// copy to public storage.
						permissionRequestCode = 2;
						pendingMenuPosition = position;
						if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!=	PackageManager.PERMISSION_GRANTED)
						{
							// Shown when the user has already refused once. The OK button repeats
							// the request using permissionRequestCode.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								// Show an explanation to the user first; the permission is
								// requested again from the dialog's positive button.

								String message =
									getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener
                                    onClickListener = new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch(which)
                                        {
                                            case DialogInterface.BUTTON_POSITIVE: {
                                                ActivityCompat.requestPermissions(Gallery147372.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                                break;
                                            }

                                            default:
                                            {
                                                break;
                                            }
                                        }
                                    }
                                };

								// Both buttons share one listener; only the positive button acts,
								// so Cancel just closes the dialog.
								new AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, onClickListener)
									.setNegativeButton(android.R.string.cancel, onClickListener)
									.create()
									.show();
							}
							else
							{
								// No explanation needed, we can request the permission.

								ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2);
							}
						}
						else
						{
							// Permission is already granted, so the wallpaper is set at once
							// without the callback.
							setWallpaperAt(position);
						}
					}
					break;
				}

				case 2:
				{
					break;
				}

				case 3:
				{
					if( canShare )
					{
						intent = getShareIntent(position);
					}
					break;
				}

				default:
				{
					retval = super.onContextItemSelected(item);
					break;
				}
			}

			// Only the share case builds an intent. The wallpaper case starts its own activities.
			if(intent != null)
			{
				startActivity(intent);
			}
		}
		else
		{
			retval = super.onContextItemSelected(item);
		}

		return retval;
	}

	private Uri copyAssetToPictures(int position, boolean forWallpaper) {

		File newFile = null;
		String thisFile = getPhotoPath(position);
		if(thisFile != "")
		{
			Uri fileUri = Uri.parse(thisFile);
			if(fileUri != null)
			{
				String fileName = fileUri.getLastPathSegment();
				// The extension keeps its dot: "beach.png" gives ".png".
				String fileExtension =
					fileName.substring(fileName.lastIndexOf("."));
				if(forWallpaper)
				{
					if(fileName != null && !"".equals(fileName))
					{
						fileExtension =
							fileName.substring(fileName.lastIndexOf("."));
						// For wallpapers only the base name changes: "beach.png" becomes
						// "wallpaper.png", or "wallpaper1.png" if that already exists.
						fileName = "wallpaper";
					}
					else
					{
						fileName = "wallpaper";
						fileExtension = ".jpg";
					}
				}
				else
				{
					if(fileName == null || "".equals(fileName))
					{
						fileName = "image";
						fileExtension = ".jpg";
					}
				}

				File outputDir = null;
				// The public Pictures folder API exists from API 8. Before that, the path is built
				// by hand under external storage.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					outputDir =
						new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES),
							File.separator + "Ninja Turtles Wallpaper");
				}
				else
				{
					outputDir =
						new File(Environment.getExternalStorageDirectory() + File.separator +
									 "Pictures" +File.separator + "Ninja Turtles Wallpaper");
				}
				if(!outputDir.exists())
				{
					// mkdirs also creates any missing parent folders.
					outputDir.mkdirs();
				}

				String photoUrl =
					outputDir.getAbsolutePath();
				if(photoUrl != null)
				{
					photoUrl =
						buildUniqueFileUrl(photoUrl, fileName, fileExtension);
				}
				if(photoUrl != null)
				{
					fileUri = Uri.parse(photoUrl);
					if(fileUri != null)
					{
						newFile = new File(fileUri.getPath());
					}
				}
				else
				{
					fileUri = null;
				}

				if(newFile != null)
				{
					try
					{
						// openFd works only for assets stored uncompressed in the package.
						// Otherwise it throws, and the failure is reported below.
						copyStream(getResources().getAssets().openFd(thisFile), newFile);
						// The scan lets MediaStore index the copy, and setWallpaperAt then looks
						// it up by file path.
						Intent mediaScanIntent =
							new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(mediaScanIntent);
					}
					catch(IOException e)
					{
						e.printStackTrace();
						newFile.delete();
						Toast.makeText(this,
							R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
					}
				}
				return fileUri;
			}
		}
		return null;
	}

	private static String buildUniqueFileUrl(String photoBaseUrl,
			String fileName, String fileExtension)
	{
		int id = 0;
		File fileEntry = null;
		String fileClause = fileName + fileExtension;
		fileEntry =
			new File(photoBaseUrl,
				fileClause);
		// append a counter until the name is free
		while(fileEntry.exists())
		{
			id ++;
			fileClause = fileName + id + fileExtension;
			fileEntry =
				new File(photoBaseUrl,
					fileClause);
		}
		return "file://" + photoBaseUrl + File.separator +
				   fileClause;
	}

	/**
	 * Copies in 8 KB blocks until read returns -1, then closes input and output in finally.
	 * Closing the buffered output writes out its last bytes. Errors are printed and rethrown, and
	 * the caller deletes the target file.
	 */
	private static void copyStream(AssetFileDescriptor source, File target)
		throws IOException
	{

		InputStream input = null;
		OutputStream output = null;
		try
		{
			byte[] buf = new byte[8192];
			input = new BufferedInputStream(source.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(target));
			while(true)
			{
				int len = input.read(buf);
				if(len == -1) { break; }
				output.write(buf, 0, len);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if(input != null) { input.close(); }
				if(output != null) { output.close(); }
			}
			catch(IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Prefixes the entry at position with the asset folder. The position must be a valid index of
	 * the photo_files array.
	 */
	private String getPhotoPath(int position)
	{
		String thisFile = "";
		String[] files =
			getResources().getStringArray(R.array.Gallery147372_photo_files);
		if(files[position] != "")
		{
			thisFile =
				"Gallery147372/gallery_787577_706873_147372/" +
					files[position];
		}
		return thisFile;
	}

	/**
	 * Builds an ACTION_SEND chooser whose stream is the provider authority followed by the asset
	 * path. Returns null when sharing is off or the path is empty.
	 */
	private Intent getShareIntent(int position) {

		Intent shareIntent = null;
		if( canShare )
		{
			shareIntent =
				new Intent(Intent.ACTION_SEND);
			// The MIME type is always image/jpeg, whatever the file extension.
			shareIntent.setType("image/jpeg");
			String thisFile = getPhotoPath(position);
			if(thisFile != "")
			{
				shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("content://com.mivorio.dev706873.app787577.provider.FileAssetProvider/" +
								  thisFile));
				shareIntent =
					Intent.createChooser(shareIntent,
						getString(R.string.share_using));
			}
			else
			{
				shareIntent = null;
			}
		}
		return shareIntent;
	}

	private void setWallpaperAt(int position) {

		Uri actualUri = null;

		if( canSetWallpaper )
		{
			// The direct path is used only before API 9 when WallpaperHelper cannot attach data.
			// Otherwise the photo is offered to other apps through ACTION_ATTACH_DATA.
			if( Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsAttachData() )
			{
				String thisFile = getPhotoPath(position);
				if(thisFile != "")
				{
					// Set before setStream so that the WALLPAPER_CHANGED broadcast sees it and
					// shows the success toast.
					wallpaperPending = true;
					try(InputStream inputStream =
							getResources().getAssets().open(thisFile))
					{
						WallpaperManager.getInstance(this)
							.setStream(inputStream);
					}
					catch(IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this,
							R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				if( canSetWallpaper )
				{
					String thisFile = getPhotoPath(position);
					if(thisFile != "")
					{
						// The copy is looked up in MediaStore by its absolute path. A row with _ID
						// 42 gives EXTERNAL_CONTENT_URI/42; with no row, a new one is inserted for
						// the file if it exists.
						Uri uri = copyAssetToPictures(position, true);

						File f = new File(uri.getPath());
						String fPath = f.getAbsolutePath();
						ContentResolver cr = getContentResolver();
						Cursor cursor =
							cr.query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[]{MediaStore.Images.ImageColumns._ID},
								MediaStore.Images.ImageColumns.DATA +
									"=? ", new String[]{fPath}, null);
						if(cursor != null && cursor.moveToFirst())
						{
							int mediaId =
								cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
							actualUri =
								Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(mediaId) );
						}
						else
						{
							if(f.exists())
							{
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.ImageColumns.DATA, fPath);
								actualUri =
									cr.insert(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										values);
							}
						}
						// Closed on both branches, after the id has been read.
						if(cursor != null) { cursor.close(); }

						if(actualUri != null)
                        {
                            Intent wallpaperIntent =
                                new Intent(Intent.ACTION_ATTACH_DATA);
							// The type is given both as the intent type and as a "mimeType" extra,
							// for receivers that read either one.
							wallpaperIntent.setDataAndType(actualUri, "image/*");
							wallpaperIntent.putExtra("mimeType", "image/*");
							wallpaperIntent.addFlags(
								Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							// The flags above stay on the inner intent, and NEW_TASK goes on the
							// chooser that wraps it.
							wallpaperIntent =
								Intent.createChooser(wallpaperIntent,
									getString(R.string.set_as_chooser_title));
							wallpaperIntent.addFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK);
							try
							{
								startActivity(wallpaperIntent);
							}
							catch(ActivityNotFoundException e)
							{
								// When no app can take ACTION_ATTACH_DATA, WallpaperHelper's
								// fallback is used first; if it has none, the asset is streamed
								// straight to WallpaperManager.
								if(WallpaperHelper.hasFallback())
								{
									WallpaperHelper.showFallback(Gallery147372.this);
								}
								else
								{
									try
									{
										if(thisFile != "")
										{
											wallpaperPending = true;
											try(InputStream inputStream =
													getResources().getAssets().open(thisFile))
											{
												WallpaperManager.getInstance(this)
													.setStream(inputStream);
											}
											catch(IOException ee)
											{
												wallpaperPending = false;
												Toast.makeText(this,
													R.string.failed_to_set_wallpaper,
													Toast.LENGTH_LONG).show();
											}
										}
									}
									catch(NullPointerException npe)
									{
									}
								}
							}
						}
					}
				}
			}
		}
	}

	public static final class PhotoAdapter
		extends RecyclerView.Adapter
	{
		private ImageCache imageCache = null;
		/**
		 * Thumbnails come from this index array, separate from the photo_files array that
		 * getPhotoPath uses.
		 */
		int filesArrayId =
			R.array.Gallery147372_photo_index_files;
		private final LayoutInflater inflater;
		Resources resources;
		String[] photoFiles;
		private int thumbnailSize;
		private OnItemClickListener clickListener;

		public PhotoAdapter(Context context, int thumbSize,
							OnItemClickListener listener) {

			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(filesArrayId);
			thumbnailSize = thumbSize;
			clickListener = listener;
		}

		@Override
		public final int getItemCount() { return photoFiles.length; }

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if(thumbnailHolder != null && thumbnailHolder.thumbnail != null)
			{
				String imageUri =
					"Gallery147372/gallery_787577_706873_147372/" +
						photoFiles[position];
				ImageLoadTask task =
					new ImageLoadTask(thumbnailHolder.thumbnail, imageUri);
				// The tag records which image the view is waiting for. It is cleared when a cached
				// drawable is applied right away.
				thumbnailHolder.thumbnail.setTag(imageUri);
				BitmapDrawable drawable =
					imageCache.get(imageUri, task);
				// On a null result the view keeps its current image and the tag stays set.
				if(drawable != null)
				{
					thumbnailHolder.thumbnail.setImageDrawable(drawable);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Inflated with the parent's context, not the stored inflater; attachToRoot is false
			// because RecyclerView attaches the view itself.
			View itemView =
				LayoutInflater.
					from(parent.getContext()).
					inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(itemView, thumbnailSize, clickListener);
		}

		public static final class ThumbnailHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private OnItemClickListener clickListener;

			public ThumbnailHolder(View itemView, int thumbSize,
								   OnItemClickListener listener) {

				super(itemView);
				clickListener = listener;
				itemView.setOnClickListener(this);
				// Without either action, no context menu listener is set and long-press opens
				// nothing.
				if( canSetWallpaper || canShare )
				{
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail =
					(ImageView) itemView.findViewById(R.id.thumbnail);
				if(thumbnail != null)
				{
					// Makes each tile a square of the size computed in onCreate, using
					// LinearLayout params.
					thumbnail.setLayoutParams(
						new LinearLayout.LayoutParams(thumbSize,
							thumbSize) );
				}
			}

			@Override
			public final void onClick(View v) {
				if(clickListener != null)
				{
					// This may be NO_POSITION (-1), which is passed to onItemClick unchanged.
					int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// Group ids 1 and 3 and the position as item id must match the switch in
				// onContextItemSelected.
				if(canSetWallpaper)
				menu.add(1, position, Menu.NONE,
					R.string.photo_context_menu_wallpaper);
				if(canShare)
				menu.add(3, position, Menu.NONE,
					R.string.photo_context_menu_share);
			}
		}
	}

	/**
	 * A non-static inner class, so it can read and clear the activity's wallpaperPending flag.
	 */
	private final class WallpaperReceiver
		extends BroadcastReceiver
	{

		@Override
		public final void onReceive(Context context, Intent intent) {

			if(wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
					.show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch(requestCode)
		{
			case 2:
			{
				// grantResults can be empty if the request was interrupted, so its length is
				// checked before reading index 0.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// Picks up the position saved before the request was made.
					setWallpaperAt(pendingMenuPosition);
				}
				break;
			}

			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}
}
