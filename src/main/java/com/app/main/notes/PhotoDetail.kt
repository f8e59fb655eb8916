/*
 * Edits one photo note. launcher.launch stores the caller's listener in the one shared Launcher
 * and passes the note id and a copy of its photo paths as extras; onCreate reads them into noteId
 * and photos. Each photo picked after the storage-permission step is copied into filesDir/notes
 * and appended. Save writes a PhotoNote holding a copy of the list, notifies the listener and
 * closes.
 */
package com.app.main.notes

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.cs.mappilot.wxsjdh.R

import app.permission.ui.PermissionUtils
import app.permission.ui.requestPermissions
import app.permission.ui.storagePermissions
import common.feature.core.note.NoteListListener
import common.feature.core.note.PhotoNote
import common.feature.core.note.NoteRepository
import common.util.core.ClickBinder

import java.io.File

/** One photo note: shows its photos, adds photos from the gallery and saves the note. */
class PhotoDetail : AppCompatActivity() {

    /**
     * Only one instance exists, in the companion, so save reports to the listener of the latest
     * launch call.
     */
    class Launcher {
        /** Told when the note is saved; kept here because an activity cannot carry it in the intent. */
        var listener: NoteListListener? = null

        fun launch(activity: Activity, item: PhotoNote, listener: NoteListListener) {
            this.listener = listener
            activity.startActivity(Intent(activity, PhotoDetail::class.java)
                .putExtra(EXTRA_ID, item.id)
                .putStringArrayListExtra(EXTRA_PHOTOS, ArrayList(item.photos)))
        }
    }

    companion object {
        const val EXTRA_ID = "note_id"
        const val EXTRA_PHOTOS = "note_photos"
        const val REQUEST_PICK = 2001
        val launcher = Launcher()
    }

    /**
     * This is 0 when the intent has no id extra, and it is passed unchanged to the saved
     * PhotoNote.
     */
    private var noteId = 0
    private val photos = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_detail)
        noteId = intent.getIntExtra(EXTRA_ID, 0)
        photos.addAll(intent.getStringArrayListExtra(EXTRA_PHOTOS) ?: arrayListOf())
        showPhotos()

        findViewById<View>(R.id.photo_detail_back).setOnClickListener { finish() }
        ClickBinder.bind(findViewById(R.id.photo_detail_add)) {
            // Type 1 is the storage permission; on Android 11+ it is all-files access.
            requestPermissions(storagePermissions, 1) { pickPhoto() }
        }
        ClickBinder.bind(findViewById(R.id.photo_detail_save)) {
            if (photos.isEmpty()) {
                PermissionUtils.showMessage("请先添加照片")
                return@bind
            }
            // A copy of photos is saved, so the stored note does not share this activity's list.
            NoteRepository.save(PhotoNote(noteId, ArrayList(photos)))
            // The listener receives "add" even when an existing note id is saved again.
            launcher.listener?.onStatusChanged("add")
            finish()
        }
    }

    private fun pickPhoto() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(intent, REQUEST_PICK)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the all-files settings screen that requestPermissions opened.
        if (requestCode == app.permission.ui.requestCode) {
            // Below API 30 the picker opens at once; from 30 on it opens only if all-files access
            // is now granted.
            if (Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager()) pickPhoto()
            return
        }
        val uri = data?.data
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || uri == null) return
        // The picked content is copied into the app's files, so the note keeps it.
        val dir = File(filesDir, "notes").apply { mkdirs() }
        // The timestamp plus the current count keeps names distinct, e.g. photo_<millis>_2.jpg for
        // the third photo; the .jpg name is used whatever image type was picked.
        val file = File(dir, "photo_${System.currentTimeMillis()}_${photos.size}.jpg")
        val input = contentResolver.openInputStream(uri)
        if (input == null) {
            PermissionUtils.showMessage("无法读取照片")
            return
        }
        // Both streams close through use, even if copyTo throws.
        input.use { inp -> file.outputStream().use { inp.copyTo(it) } }
        photos.add(file.absolutePath)
        showPhotos()
    }

    private fun showPhotos() {
        val container = findViewById<LinearLayout>(R.id.photo_detail_photos)
        // The whole strip is rebuilt from photos on every call, so adding one photo recreates
        // every image view.
        container.removeAllViews()
        // This is 200 dp in pixels; at density 2.0 each image is 400 px tall.
        val height = (200 * resources.displayMetrics.density).toInt()
        for (path in photos) {
            val image = ImageView(this)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            container.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height))
            Glide.with(this).load(File(path)).into(image)
        }
    }
}
