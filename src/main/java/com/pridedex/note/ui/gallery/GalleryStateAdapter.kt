/*
 * Gives ViewPager2 one GalleryImageFragment per image string. The string goes in the fragment's
 * argument bundle, the listener goes in as a weak reference, and the fragment's position is
 * recorded in fragmentsMap.
 */
package com.pridedex.note.ui.gallery

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class GalleryStateAdapter(fa: FragmentActivity, val images: List<String>, private val listener: GalleryImageFragmentListener) : FragmentStateAdapter(fa) {

    /**
     * Weak keys mean an entry drops out once nothing else holds that fragment, so the map never
     * keeps a fragment alive.
     */
    val fragmentsMap = WeakHashMap<GalleryImageFragment, Int>()

    override fun getItemCount(): Int {
        return images.count()
    }

    override fun createFragment(position: Int): Fragment {
        val image = images[position]
        val args = GalleryImageFragment.newBundle(image)
        val fragment = GalleryImageFragment()
        fragment.arguments = args
        fragment.listener = WeakReference(listener)
        fragmentsMap[fragment] = position
        return fragment
    }
}
