/*
 * Shows a list of story items under a toolbar titled by the caller. Callers use start, which packs
 * the items and the title into intent extras; onCreate reads them back under the same keys and
 * hands the items to a GalleryAdapter.
 */
package com.bravevan.myapplication.ui.articles.details.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.myapplication.databinding.ActivityGalleryBinding

class GalleryActivity : AppCompatActivity() {

    /**
     * Lazy, so the binding is inflated on first use in onCreate, once layoutInflater is available.
     */
    private val binding by lazy { ActivityGalleryBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getTitle(intent)

        binding.recyclerView.apply {
            adapter = GalleryAdapter(
                items = getItems(intent)
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, not only the up arrow, is treated as a back press.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private fun getItems(intent: Intent): ArrayList<StoryItem> {
            // The !! throws if the activity is launched without the items extra, which is why
            // start is the entry point that always sets it.
            return intent.getParcelableArrayListExtra("items")!!
        }

        private fun getTitle(intent: Intent): String? {
            return intent.getStringExtra("title")
        }

        fun start(context: Context, title: String?, items: ArrayList<StoryItem>) {
            val intent = Intent(context, GalleryActivity::class.java)
            intent.putParcelableArrayListExtra("items", items)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
