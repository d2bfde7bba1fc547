/*
 * Shows a full-screen image gallery from a list of image URLs and a start index passed in the
 * launching intent. A ViewPager backed by GalleryStateAdapter shows one image per page. Tapping an
 * image calls back into onImageViewClicked to show or hide the top bar and tab strip. The more
 * button opens a popup with save and share choices. Both choices act on the visible page's
 * fragment, found through the adapter's fragment-to-index map, and do nothing when no fragment
 * matches.
 */
package com.pridedex.note.ui.gallery

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayoutMediator
import com.pridedex.note.R
import com.pridedex.note.databinding.ActivityGalleryBinding
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.ui.base.BaseActivity
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.choice.ChoiceManager

class GalleryActivity : BaseActivity(), GalleryImageFragmentListener {
    private lateinit var binding: ActivityGalleryBinding
    private lateinit var adapter: GalleryStateAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 修改状态栏的颜色
        window?.statusBarColor = Color.BLACK
        window?.navigationBarColor = Color.BLACK

        val imageUrlList: ArrayList<String>? =
            intent.getStringArrayListExtra("IMAGE_URL_LIST")
        // A missing or empty list closes the activity before inflation, so binding and adapter are
        // never initialized; the return stops onCreate from touching them.
        if (imageUrlList.isNullOrEmpty()) {
            finish()
            return
        }

        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter is set before setCurrentItem so the pager has pages to move to; passing
        // false jumps to the page without scroll animation.
        initAdapter(imageUrlList)

        // A missing index falls back to the first image.
        val imageIndex: Int = intent.getIntExtra("IMAGE_INDEX", 0)
        binding.viewPager.setCurrentItem(imageIndex, false)

        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast().not()) {
                finish()
            }
        }

        binding.moreImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast().not()) {
                handleMoreImageViewClicked()
            }
        }

        if (imageUrlList.size == 1) { // 只有一张图片, 不用 TabLayout 来切换图片
            binding.tabLayout.visibility = View.GONE

        } else {
            // The tab configuration lambda is empty, so tabs carry no text; the mediator only
            // keeps tab count and selection in step with the pages.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()
        }
    }

    private fun initAdapter(imageUrlList: ArrayList<String>) {
        adapter = GalleryStateAdapter(this, imageUrlList, this)
        binding.viewPager.adapter = adapter
    }


    override fun onImageViewClicked() { // 监听 ImageView (图片) 的点击事件
        // Hiding always removes both bars, but showing restores the tab strip only for more than
        // one page, keeping the single-image rule from onCreate.
        if (binding.topAppBarLayout.visibility == View.VISIBLE) {
            binding.topAppBarLayout.visibility = View.GONE
            binding.tabLayout.visibility = View.GONE

        } else {
            binding.topAppBarLayout.visibility = View.VISIBLE

            // 如果有多张图片, 就显示 TabLayout
            if (adapter.itemCount > 1) {
                binding.tabLayout.visibility = View.VISIBLE
            }
        }
    }


    private fun handleMoreImageViewClicked() {
        val choiceList: MutableList<Choice> = mutableListOf()
        choiceList.add(
            Choice(
                title = getString(R.string.save_to_gallery),
                action = {
                    saveToGallery()
                }
            )
        )
        choiceList.add(
            Choice(
                title = getString(R.string.share),
                action = {
                    share()
                }
            )
        )

        ChoiceManager.showListPopupWindow(
            context = this,
            choiceList = choiceList,
            anchor = binding.moreImageView,
            alignMode = ChoiceManager.PopupWindowAlignMode.RIGHT,
            marginPx = 10
        )
    }


    /**
     * Scans the map for the fragment whose stored index equals the current page; for example, on
     * page 2 it returns the fragment mapped to 2, or null if none is.
     */
    private fun getCurrentFragment(): GalleryImageFragment? {
        var fragment: GalleryImageFragment? = null

        for (fragmentItem in adapter.fragmentsMap.keys) {
            val index: Int? = adapter.fragmentsMap[fragmentItem]
            if (index == binding.viewPager.currentItem) {
                fragment = fragmentItem
                break
            }
        }
        return fragment
    }


    private fun saveToGallery() {
        val currentFragment: GalleryImageFragment = getCurrentFragment() ?: return
        currentFragment.saveToGallery()
    }


    private fun share() {
        val currentFragment: GalleryImageFragment = getCurrentFragment() ?: return
        currentFragment.shareImage()
    }
}
