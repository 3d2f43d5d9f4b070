/*
 * Fragment that lists the documents of the Firestore "category" collection in a RecyclerView,
 * keeping each category image in an app-private directory and downloading missing ones from
 * Firebase Storage. onActivityCreated fetches the database and then either loads categories or
 * re-binds the list kept from an earlier view. loadCategories shows the loader, appends one
 * Category per document, and binds a new adapter through showCategories before hiding the loader.
 * The adapter reports back here: an item click asks the navigation listener to open a playlist,
 * and a delete request opens a confirmation dialog that deletes the document and passes the image
 * name to CategoryStorageDeleter. Views are looked up through a lazy id cache that is cleared when
 * the view is destroyed.
 */
package app.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.adapter.CategoryAdapter;
import app.services.DatabaseProvider;
import app.listeners.CategoryClickListener;
import app.listeners.CategoryDialogListener;
import app.listeners.FragmentListener;
import app.listeners.LoaderListener;
import com.zenvivel.bed_time_stories.app.model.Category;

import com.zenvivel.bed_time_stories.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Ref;

public final class CategoryFragment extends Fragment implements CategoryClickListener, CategoryDialogListener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Must run before loadCategories, which reads this field rather than asking the provider
        // again.
        this.database=DatabaseProvider.getDatabase();

        this.findCachedView(ViewIds.add_category).setOnClickListener(NoOpClickListener.instance);

        // An empty list means nothing was loaded yet, or the last load found no documents, so it
        // queries again; otherwise the list survived on this instance while the view was destroyed
        // and is only re-bound.
        if (this.categories.isEmpty()) {
            this.loadCategories();
        } else {
            this.showCategories(this.categories);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString(ARG_PARAM1);
            arguments.getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cached views belong to the destroyed hierarchy; clearing stops findCachedView from
        // returning them once a new view is inflated.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onItemClick(Category category) {
        FragmentListener fragmentListener=navigationListener;

        // navigationListener must be set through setFragmentListener beforehand, or this throws
        // NullPointerException.
        fragmentListener.openFragment("playlist",category);
    }


    @Override
    public void confirmDelete(String id, String image) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Delete Category");

        builder.setMessage("Do you really want to delete category");

        builder.setIcon(android.R.drawable.ic_dialog_alert);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {


            @Override
            public final void onClick(DialogInterface dialog, int which) {

                // Deletes only the Firestore document; on success the fragment and image name go
                // to CategoryStorageDeleter, and on failure the fragment goes to
                // FragmentDeleteFailureListener, both on the main thread.
                Task<Void> task= DatabaseProvider.getDatabase().collection("category").document(id).delete();
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD,new CategoryStorageDeleter<>(CategoryFragment.this,image));
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD,new FragmentDeleteFailureListener(CategoryFragment.this));
            }
        });

        builder.setNeutralButton("Cancel", CancelClickListener.INSTANCE);

        AlertDialog alertDialog = builder.create();


        // Back presses and outside touches cannot dismiss it, so only Yes or Cancel closes the
        // dialog.
        alertDialog.setCancelable(false);

        alertDialog.show();
    }

    /**
     * Returns the cached view for this id, looking it up in the root view on a miss, and returns
     * null while no view exists. A lookup that finds nothing stores null, so the next call
     * searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById( id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Requires database and loaderListener to be set. Results are appended to categories, so a
     * caller that wants a fresh list clears it first.
     */
    public final void loadCategories()
    {
        loaderListener.showLoader(true);

        Task<QuerySnapshot> task= database.collection("category").get();
        task.addOnSuccessListener( TaskExecutors.MAIN_THREAD, new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot result) {
                for (QueryDocumentSnapshot document : result) {

                    String id = document.getId();


                    // String.valueOf turns a missing field into the text "null", so such a
                    // document still gets a name and an image path.
                    String name = String.valueOf(document.get("name"));
                    String image = String.valueOf(document.get("image"));

                    Context contextWrapper = new ContextWrapper(requireContext());
                    // The holder is also handed to FileCreatedListener, so the download callback
                    // shares this file reference.
                    Ref.ObjectRef<File> path = new Ref.ObjectRef<>();

                    File baseDir = contextWrapper.getDir("stor-EE", Context.MODE_PRIVATE);
                    path.element = baseDir;
                    File imageFile = path.element = new File((File) (path.element), image);

                    // Drops documents whose image name resolves outside the directory, e.g.
                    // "../x", so no file is read or downloaded there.
                    if (!isInsideFolder(baseDir, imageFile)) {
                        continue;
                    }

                    // The download runs in the background while the Category is built now with the
                    // local path, so the image may not exist yet when the list is first shown.
                    if (!imageFile.exists()) {

                        StorageReference storageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://stories-app.example/category/" + image);

                        Uri localUri = Uri.fromFile(path.element);
                        FileDownloadTask downloadTask = storageRef.getFile(localUri);
                        downloadTask.addOnSuccessListener(new FileCreatedListener<>(path));
                    }

                    Category category = new Category(id, name, image, path.element);
                    categories.add(category);
                }

                // Bound once after every document is processed, not per download.
                showCategories(categories);
                loaderListener.showLoader(false);
            }
        });




        task.addOnFailureListener(TaskExecutors.MAIN_THREAD,new OnFailureListener() {
            @Override
            public final void onFailure(Exception exception) {
                // Hides the loader but leaves categories unchanged.
                loaderListener.showLoader(false);

                Toast.makeText(requireContext(), "Failed to fetch details", Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * Replaces the fragment's list with the given one and binds a fresh adapter that reports
     * clicks and delete requests to this fragment. Throws NullPointerException when the fragment
     * has no activity; if the RecyclerView is not found, only the list is stored.
     */
    public final void showCategories(ArrayList<Category> itemList) {
        this.categories = itemList;

        Activity activity=getActivity();
        Context context= (activity != null) ? activity.getBaseContext() : null;



        if (context == null) {
            throw new NullPointerException();
        }
        CategoryAdapter categoryAdapter = new CategoryAdapter(context, itemList);
        categoryAdapter.categoryClickListener = this;
        categoryAdapter.categoryDeleteListener = this;
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_category);

        // setting adapter
        if(recyclerView!=null)
        recyclerView.setAdapter(categoryAdapter);
    }



    /**
     * Compares canonical paths, which resolve ".." and symbolic links, against the base plus a
     * trailing separator, so a sibling such as "/d/base2/x" does not match "/d/base". Any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public CategoryFragment() {

    }

    /**
     * Keyed by view id; null until findCachedView first runs.
     */
    public HashMap viewCache;
    public FirebaseFirestore database;
    /**
     * Outlives the view; loadCategories appends to it and showCategories replaces it.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    /**
     * Never assigned in this class, so the owner must set it before loadCategories or any load
     * callback runs.
     */
    public LoaderListener loaderListener;
    public FragmentListener navigationListener;

    /** HomeActivity hands its navigation in under this name. */
    public final FragmentListener getFragmentListener() {
        return navigationListener;
    }

    public final void setFragmentListener(FragmentListener fragmentListener) {
        navigationListener = fragmentListener;
    }
}
