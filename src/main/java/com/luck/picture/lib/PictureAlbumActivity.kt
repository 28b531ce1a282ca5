/*
 * Image picker screen: builds a three-column grid in code, queries MediaStore for every image on
 * the IO dispatcher, newest first, and shows thumbnails through the image loader of
 * PickerOptions.current. Tapping a thumbnail returns that LocalMedia to the caller under
 * EXTRA_MEDIA with RESULT_OK and finishes. Leaving with back returns no result.
 */
package com.luck.picture.lib

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.PickerOptions

/** 相册页：列出媒体库中的图片，点选一张后返回给发起页 */
class PictureAlbumActivity : AppCompatActivity() {

    private val options = PickerOptions.current
    private val medias = ArrayList<LocalMedia>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this)
        // A fixed id lets the platform match the list's saved view state.
        list.id = R.id.rvAlbum
        list.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        list.adapter = AlbumAdapter()
        setContentView(list)
        // The query runs off the main thread, then the rows are added and redrawn on the main
        // thread where lifecycleScope resumes; the job is cancelled with the activity.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { queryImages() }
            medias.addAll(result)
            list.adapter?.notifyDataSetChanged()
        }
    }

    private fun queryImages(): List<LocalMedia> {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Column order matters because the loop reads by index, with 0 as _ID through 9 as
        // DATE_ADDED, so adding or moving a column shifts every read.
        val projection = arrayOf(
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED
        )
        val result = ArrayList<LocalMedia>()
        // query can return null, and then the result stays empty.
        contentResolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(0)
                result.add(LocalMedia.create().apply {
                    this.id = id
                    // path is a content URI built from the row id, so id 42 gives the external
                    // images URI followed by /42, while realPath keeps the DATA column; null
                    // strings become empty.
                    path = ContentUris.withAppendedId(uri, id).toString()
                    realPath = c.getString(1).orEmpty()
                    fileName = c.getString(2).orEmpty()
                    mimeType = c.getString(3).orEmpty()
                    width = c.getInt(4)
                    height = c.getInt(5)
                    size = c.getLong(6)
                    bucketId = c.getLong(7)
                    parentFolderName = c.getString(8).orEmpty()
                    dateAddedTime = c.getLong(9)
                })
            }
        }
        return result
    }

    private fun onPicked(media: LocalMedia) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_MEDIA, media))
        finish()
    }

    private inner class AlbumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each cell is a square a third of the screen width; on a screen 1080 pixels wide that
            // is 360 by 360.
            val size = parent.resources.displayMetrics.widthPixels / SPAN_COUNT
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val media = medias[position]
            options.imageLoader.loadImage(holder.itemView.context, media.path, holder.itemView as ImageView)
            holder.itemView.setOnClickListener { onPicked(media) }
        }

        override fun getItemCount() = medias.size
    }

    companion object {
        const val EXTRA_MEDIA = "extra_media"
        private const val SPAN_COUNT = 3
    }
}
