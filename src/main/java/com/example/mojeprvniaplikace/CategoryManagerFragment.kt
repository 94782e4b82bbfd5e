/*
 * Lists every stored Category in a RecyclerView and lets the user add, rename or delete them
 * through AlertDialogs. The fragment and CategoryAdapter share the mutable categoryList, so each
 * reload clears and refills that one list and then notifies the adapter. Each change runs a DAO
 * call on the IO dispatcher, sets dataChanged, then switches to Main to show a Snackbar and call
 * loadCategories again. loadCategories needs categoryAdapter to exist, so it can only run after
 * onViewCreated has built it. The back button finishes the host activity.
 */
package com.example.mojeprvniaplikace

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryManagerFragment : Fragment() {

    private lateinit var coordinatorLayoutRoot: CoordinatorLayout
    private lateinit var recyclerViewCategories: RecyclerView
    private lateinit var fabAddCategory: FloatingActionButton
    private lateinit var fabBack: FloatingActionButton
    /**
     * This list instance is handed to the adapter, so it is cleared and refilled in place rather
     * than reassigned, which keeps the adapter and the fragment looking at the same data.
     */
    private val categoryList = mutableListOf<Category>()
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var categoryDao: CategoryDao
    /**
     * Becomes true after the first insert, update or delete that returns without throwing; nothing
     * in this class sets it back to false.
     */
    private var dataChanged = false

    /**
     * Reports whether any write has completed in this fragment instance.
     */
    fun hasDataChanged(): Boolean {
        return dataChanged
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The DAO is obtained here so it already exists when onViewCreated calls loadCategories.
        categoryDao = AppDatabase.getInstance(requireContext()).categoryDao()
        activity?.title = getString(R.string.title_category_management)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_category_manager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        coordinatorLayoutRoot = view.findViewById(R.id.category_manager_coordinator_layout)

        recyclerViewCategories = view.findViewById(R.id.recyclerViewCategories)
        fabAddCategory = view.findViewById(R.id.fabAddCategory)
        fabBack = view.findViewById(R.id.fabBack)

        recyclerViewCategories.layoutManager = LinearLayoutManager(context)
        categoryAdapter = CategoryAdapter(
            categoryList,
            onEditClick = { category -> handleEditCategory(category) },
            onDeleteClick = { category -> handleDeleteCategory(category) }
        )
        recyclerViewCategories.adapter = categoryAdapter

        // Must come after the adapter is assigned, because the Main block in loadCategories calls
        // notifyDataSetChanged on the lateinit categoryAdapter.
        loadCategories()

        fabAddCategory.setOnClickListener {
            showAddEditDialog(null)
        }

        fabBack.setOnClickListener {
            Log.d("CategoryManagerFragment", "fabBack: dataChanged is $dataChanged, calling activity.finish()")
            activity?.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d("CategoryManagerFragment", "onPause called. isFinishing: ${activity?.isFinishing}, dataChanged: $dataChanged")
    }

    private fun loadCategories() {
        lifecycleScope.launch(Dispatchers.IO) {
            // firstOrNull takes only the first emission of the flow and stops collecting, so the
            // screen does not follow later database changes; that is why every successful write
            // calls loadCategories again. A flow that ends without emitting gives an empty list.
            val categoriesFromDb = categoryDao.getAllCategories().firstOrNull() ?: emptyList()
            // The shared list is changed and the adapter notified on the main thread, where the
            // RecyclerView reads the list.
            withContext(Dispatchers.Main) {
                categoryList.clear()
                categoryList.addAll(categoriesFromDb)
                categoryAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A null category means add mode with an empty field; a non-null one means edit mode with its
     * current name filled in. The title and positive button text are picked the same way.
     */
    private fun showAddEditDialog(category: Category?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(if (category == null) R.string.add_category_dialog_title else R.string.edit_category_dialog_title))
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            category?.name?.let { setText(it) }
        }
        builder.setView(input)
        builder.setPositiveButton(getString(if (category == null) R.string.add_button_text else R.string.save_button_text)) { dialog, _ ->
            val categoryName = input.text.toString().trim()
            // The name is trimmed first, so input such as "   " becomes empty, shows the error
            // Snackbar and makes no DAO call.
            if (categoryName.isNotEmpty()) {
                val isNewCategory = (category == null)
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        if (category == null) {
                            categoryDao.insert(Category(name = categoryName))
                        } else {
                            // copy keeps every other property of the original object and changes
                            // only the name, so the update applies to the same stored category.
                            val updatedCategory = category.copy(name = categoryName)
                            categoryDao.update(updatedCategory)
                        }
                        // Reached only when the DAO call returned; an exception skips this and
                        // goes to the catch block.
                        dataChanged = true
                        Log.d("CategoryManagerFragment", "showAddEditDialog: dataChanged set to true after DB op.")
                        withContext(Dispatchers.Main) {
                            val messageResId = if (isNewCategory) R.string.category_added_snackbar else R.string.category_updated_snackbar
                            Snackbar.make(coordinatorLayoutRoot, getString(messageResId), Snackbar.LENGTH_SHORT).show()
                            loadCategories()
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            // The error text is formatted with e.message, which may be null.
                            Snackbar.make(coordinatorLayoutRoot, getString(R.string.error_saving_category, e.message), Snackbar.LENGTH_LONG).show()
                        }
                    }
                }
            } else {
                Snackbar.make(coordinatorLayoutRoot, getString(R.string.category_name_empty_error), Snackbar.LENGTH_SHORT).show()
            }
            // Runs straight after the coroutine is launched, so the dialog closes before the
            // database write finishes.
            dialog.dismiss()
        }
        builder.setNegativeButton(getString(R.string.cancel_button_text)) { dialog, _ -> dialog.cancel() }
        val dialog = builder.show()
        // Sets the dialog background after show(); the safe call skips this when the window is
        // null.
        dialog.window?.setBackgroundDrawableResource(R.color.bottom_nav_background)
    }

    private fun handleEditCategory(category: Category) {
        showAddEditDialog(category)
    }

    private fun handleDeleteCategory(category: Category) {
        showDeleteConfirmationDialog(category)
    }

    private fun showDeleteConfirmationDialog(category: Category) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.delete_category_dialog_title))
            .setMessage(getString(R.string.delete_category_confirmation_message, category.name))
            .setPositiveButton(getString(R.string.delete_button_text)) { _, _ ->
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        // Deletes the exact object the adapter passed from its row.
                        categoryDao.delete(category)
                        dataChanged = true
                        Log.d("CategoryManagerFragment", "showDeleteConfirmationDialog: dataChanged set to true after DB op.")
                        withContext(Dispatchers.Main) {
                            Snackbar.make(coordinatorLayoutRoot, getString(R.string.category_deleted_snackbar), Snackbar.LENGTH_SHORT).show()
                            loadCategories()
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            Snackbar.make(coordinatorLayoutRoot, getString(R.string.error_deleting_category, e.message), Snackbar.LENGTH_LONG).show()
                        }
                    }
                }
            }
            .setNegativeButton(getString(R.string.cancel_button_text), null)
        // The Cancel button has a null listener, so it only closes the dialog and makes no DAO
        // call.
        val dialog = builder.show()
        dialog.window?.setBackgroundDrawableResource(R.color.bottom_nav_background)
    }
}
