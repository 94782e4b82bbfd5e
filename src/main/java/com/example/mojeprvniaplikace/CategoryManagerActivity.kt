package com.example.mojeprvniaplikace

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.mojeprvniaplikace.databinding.ActivityCategoryManagerBinding

/**
 * Hosts CategoryManagerFragment and hands the caller RESULT_OK when the fragment changed a
 * category, whether it closes through the fragment's back button or the system back.
 */
class CategoryManagerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCategoryManagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.categoryManagerContainer.id, CategoryManagerFragment())
                .commit()
        }
    }

    override fun finish() {
        val fragment = supportFragmentManager.findFragmentById(binding.categoryManagerContainer.id) as? CategoryManagerFragment
        if (fragment?.hasDataChanged() == true) {
            setResult(RESULT_OK)
        }
        super.finish()
    }
}
