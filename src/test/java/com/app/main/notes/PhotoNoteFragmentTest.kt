/*
 * Drives the photo-note tab inside MainActivity under Robolectric, from adding notes to deleting
 * them. setUp grants storage access and hosts the tab. pickPhoto answers the gallery request with
 * a content URI whose stream reads a file the test writes, and addNote chains the tab's add
 * button, the PhotoDetail screen, the picks and the save. The tests then compare the adapter's
 * data with NoteRepository.currentAlbum() and check edit-mode selection, the native ad slot on
 * first resume, and the gallery opening after the settings screen returns. The picks counter lives
 * across calls within a test, so each picked file gets its own name, URI and last byte.
 */
package com.app.main.notes

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.mirorel.fgxxzz.MainActivity
import androidx.recyclerview.widget.RecyclerView
import app.permission.ui.storagePermissions
import com.androidx.kernel.KernelTool
import com.cs.mappilot.wxsjdh.R
import common.feature.core.note.NoteRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(AppTestRunner::class)
class PhotoNoteFragmentTest {
    /**
     * The Robolectric application, used for permission grants, the cache and files directories,
     * and the content resolver shadow.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private lateinit var fragment: PhotoNoteFragment
    /**
     * pickPhoto increments this before using it, so the first pick is gallery1.png ending in byte
     * 1 and the third ends in byte 3, which the first test checks.
     */
    private var picks = 0

    @Before
    fun setUp() {
        // Granted already: requestPermissions(storagePermissions, 1, ...) goes straight on (all-files access on SDK 35).
        ShadowEnvironment.addExternalDir("sdcard")
        // Grants the storage set plus MANAGE_EXTERNAL_STORAGE, and the next line asserts that
        // Environment now reports the app as storage manager. If that precondition fails, the test
        // stops here rather than at a permission dialog later on.
        shadowOf(app).grantPermissions(*storagePermissions, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        assertTrue(Environment.isExternalStorageManager())
        host()
    }

    /** The tab as MainActivity hosts it. */
    private fun host(): ActivityController<MainActivity> {
        // setup() runs the activity up to resumed. Each call builds a new MainActivity, so when a
        // test calls host() again, activity and fragment point at the new instance.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // The tab's fragment transaction only runs once the looper is idled, so listFragment is
        // read after idle(); the !! fails the test if the tab made no fragment.
        activity.findViewById<View>(R.id.uxqkcsl_msmvhbf).performClick()
        idle()
        fragment = activity.listFragment!!
        return controller
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Looks views up in the fragment's own view, so it throws if the fragment has no view yet; T
     * comes from the call site.
     */
    private fun <T : View> v(id: Int): T = fragment.requireView().findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    /** ClickBinder drops a click within 500 ms (wall clock) of the last one. */
    private fun click(view: View, debounced: Boolean = true) {
        // With debounced = false the click goes out at once; the tests pass false on rows,
        // select-all, checkboxes and dialog buttons.
        if (debounced) Thread.sleep(510)
        view.performClick()
        idle()
    }

    /**
     * Reads the adapter's data list rather than laid-out rows, so it shows the model even for rows
     * off screen; the cast fails if the adapter is not a PhotoAdapter.
     */
    private fun rows(): List<common.feature.core.note.PhotoNote> =
        (v<RecyclerView>(R.id.dehpg_bvwlwpi_pyafrf).adapter as PhotoAdapter).data

    private fun row(position: Int): View {
        val list = v<RecyclerView>(R.id.dehpg_bvwlwpi_pyafrf)
        // A RecyclerView binds no view holders until it is measured and laid out. This exact
        // 1080x1920 pass makes the leading rows exist; a position outside that area would give
        // null and fail the !!.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openedDetail(): PhotoDetail =
        Robolectric.buildActivity(PhotoDetail::class.java, shadowOf(activity).nextStartedActivity).setup().get()

    /** Adds one photo through the gallery: an image file the test writes, answered as a content URI. */
    private fun pickPhoto(detail: PhotoDetail) {
        click(detail.findViewById(R.id.photo_detail_add))
        // peek leaves the request queued so that receiveResult below can match this intent to its
        // request code.
        val request = shadowOf(detail).peekNextStartedActivityForResult()
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val file = File(app.cacheDir, "gallery${++picks}.png")
        // The fifth byte is the pick number, which lets a later check tell which pick a copied
        // file came from.
        file.writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), picks.toByte()))
        val uri = Uri.parse("content://media/external/images/media/$picks")
        // Each openInputStream on this URI gets a fresh stream over the written file.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        // RESULT_OK with the URI as data stands for the gallery's answer to ACTION_GET_CONTENT.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    /**
     * One note with photoCount photos. The child count check shows each pick added one view, and
     * the isFinishing check shows that save closed the screen.
     */
    private fun addNote(photoCount: Int) {
        click(v(R.id.wvvvpx_ikuk))
        val detail = openedDetail()
        repeat(photoCount) { pickPhoto(detail) }
        assertEquals(photoCount, detail.findViewById<LinearLayout>(R.id.photo_detail_photos).childCount)
        click(detail.findViewById(R.id.photo_detail_save))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun addTwoNotesThenOpenOneAndAddAPhoto() {
        // With no notes, this view is GONE; after notes are added it becomes VISIBLE.
        assertEquals(View.GONE, v<View>(R.id.adrjj_idbptic).visibility)
        assertTrue(row(0).findViewById<View>(R.id.app_empty_page_text) != null) // the empty view is the only row
        addNote(1)
        addNote(2)
        // Rows keep the order the notes were added: the first has 1 photo, the second has 2.
        assertEquals(listOf(1, 2), rows().map { it.photos.size })
        assertEquals(View.VISIBLE, v<View>(R.id.adrjj_idbptic).visibility)
        // The photos were copied into the app's files.
        val copied = File(NoteRepository.currentAlbum()[1].photos[1])
        assertTrue(copied.path.startsWith(app.filesDir.path))
        assertEquals(3.toByte(), copied.readBytes()[4]) // the third file picked

        // Row 0 opens the first note with its single photo; one more pick and a save make both
        // notes hold 2.
        click(row(0), false)
        val detail = openedDetail()
        assertEquals(1, detail.findViewById<LinearLayout>(R.id.photo_detail_photos).childCount)
        pickPhoto(detail)
        click(detail.findViewById(R.id.photo_detail_save))
        assertEquals(listOf(2, 2), NoteRepository.currentAlbum().map { it.photos.size })
        assertEquals(listOf(2, 2), rows().map { it.photos.size })
        // A fresh activity and tab still list 2 and 2, read back from NoteRepository.
        host() // a new tab shows the stored notes
        assertEquals(listOf(2, 2), rows().map { it.photos.size })
    }

    @Test
    fun selectOneAndDelete() {
        addNote(1)
        addNote(1)
        // The second note's id is kept, since only the first note is selected for deletion below.
        val second = rows()[1].id
        // This tap enters edit mode: the label changes, the bottom bar appears and delete stays
        // disabled while nothing is selected.
        click(v(R.id.adrjj_idbptic))
        assertEquals("取消", text(R.id.adrjj_idbptic))
        assertEquals(View.VISIBLE, v<View>(R.id.jmlnb_fytg_lyyctuc).visibility)
        assertFalse(v<View>(R.id.gwhjacz_mgill).isEnabled)

        // Select all gives a count of 2; unchecking row 1 leaves only the first note selected and
        // enables delete.
        click(v(R.id.hacecmr_mykjec_ehbea), false) // select all
        assertEquals("已选2个", text(R.id.uthhbk_mrifzqh))
        click(row(1).findViewById(R.id.izh_kmvkxmy), false) // uncheck the second row
        assertEquals("已选1个", text(R.id.uthhbk_mrifzqh))
        assertTrue(v<View>(R.id.gwhjacz_mgill).isEnabled)

        click(v(R.id.gwhjacz_mgill))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Confirming deletes the first note from the repository and the list, and edit mode ends.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE), false)
        assertEquals(listOf(second), NoteRepository.currentAlbum().map { it.id })
        assertEquals(listOf(second), rows().map { it.id })
        assertEquals("编辑", text(R.id.adrjj_idbptic))
        assertEquals(View.GONE, v<View>(R.id.jmlnb_fytg_lyyctuc).visibility)
    }

    @Test
    fun deleteWithNoneSelectedOnlyTells() {
        addNote(1)
        click(v(R.id.adrjj_idbptic))
        // With nothing selected, delete only shows a toast: no dialog appears and the album keeps
        // its note.
        click(v(R.id.gwhjacz_mgill))
        assertEquals("请选择要删除的照相", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(1, NoteRepository.currentAlbum().size)
    }

    @Test
    fun nativeAdLoadsOnTheFirstResumeOnly() {
        // The flag is set through KernelTool itself, so it outlives this test; the finally resets
        // it.
        KernelTool.setShowForTest(true)
        try {
            // A new host is needed so the tab's first resume sees the flag.
            val controller = host()
            val ad = v<FrameLayout>(R.id.dqcy_soob_rjgjmsn)
            assertEquals(1, ad.childCount)
            // After the ad view is emptied, pause and resume leave the count at 0, so the second
            // resume loaded nothing.
            ad.removeAllViews()
            controller.pause().resume()
            assertEquals(0, ad.childCount)
        } finally {
            KernelTool.setShowForTest(false)
        }
    }

    @Test
    fun galleryOpensOnReturnFromSettingsWithAllFilesAccess() {
        // PermissionFlowTest follows the way to the settings screen; here the detail screen takes the answer.
        app.getSystemService(AppOpsManager::class.java).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        // With the app op reset to default and the permission denied, setUp's all-files access is
        // undone, so the add button shows the permission dialog.
        shadowOf(app).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        click(v(R.id.wvvvpx_ikuk))
        val detail = openedDetail()
        click(detail.findViewById(R.id.photo_detail_add))
        // OK on that dialog starts the settings screen for a result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.perm_flow_ok), false)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE) // allowed there
        // Settings answers RESULT_CANCELED with no data; the gallery request that follows shows
        // the detail screen checks access on return rather than the result code.
        shadowOf(detail).receiveResult(shadowOf(detail).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(detail).peekNextStartedActivityForResult().intent.action)
    }
}
