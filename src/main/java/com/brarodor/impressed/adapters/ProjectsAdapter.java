/*
 * Renders one row per entry of the books list, finding rows by position. Each getView looks up the
 * book's Product in Realm by type id, loads the cover from its file path, and sets the name. It
 * then binds fresh click listeners that capture that row's book and product. The same Realm
 * instance serves those lookups and the delete transaction.
 */
package com.brarodor.impressed.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.views.ProjectsImageView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.List;

/**
 * One row per saved book: its cover thumbnail and name. A tap reopens the book in the editor;
 * the delete button removes it from Realm and from the list.
 */
public class ProjectsAdapter extends BaseAdapter {

    /**
     * Used to start the editor and to read the spine width dimension.
     */
    private final Context context;
    /**
     * The constructor keeps the caller's list itself, so a delete here also shrinks the caller's
     * list.
     */
    private final List<Book> books;
    /**
     * Must stay open for as long as the adapter draws rows or deletes books.
     */
    private final Realm realm;
    private final ImageLoader imageLoader;

    public ProjectsAdapter(Context context, List<Book> books, Realm realm, RealmResults<Book> realmBooks) {
        this.context = context;
        this.books = books;
        this.realm = realm;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Book getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On a recycled row every view and both listeners are set again below, replacing the
        // previous book's bindings.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false);
        }
        final Book book = books.get(position);
        // A book was made from the product whose type id is the book's type.
        final Product product = realm.where(Product.class).equalTo("typeId", book.getType().getBookTypeId()).findFirst();

        ProjectsImageView thumbnail = (ProjectsImageView) convertView.findViewById(R.id.project_thumbnail);
        thumbnail.setSpineWidth(context.getResources().getDimension(R.dimen.spine_color_width));
        // The thumbnail is stored as a file path and turned into a file URI for ImageLoader.
        imageLoader.displayImage(Uri.fromFile(new File(book.getThumbnail())).toString(), thumbnail);

        // New books are made with an empty name, so the product's name stands in for it.
        TextView name = (TextView) convertView.findViewById(R.id.project_name);
        // A null name and an empty name are treated alike. For example, a book named "" whose
        // product is "Photo Book" shows "Photo Book".
        if (book.getName() != null && !book.getName().isEmpty()) {
            name.setText(book.getName());
        } else if (product != null) {
            name.setText(product.getName());
        } else {
            // Clears any text left over from a recycled row.
            name.setText("");
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookEditActivity.class);
                Bundle bundle = new Bundle();
                // The editor reopens the book by its private id.
                bundle.putString("EDIT_ID", book.getPrivateId());
                bundle.putString("PRODUCT_ID", product == null ? null : product.getProductId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        convertView.findViewById(R.id.project_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removed from the list before the Realm delete, while the object can still be
                // compared.
                books.remove(book);
                // Realm writes must happen inside a transaction.
                realm.beginTransaction();
                book.removeFromRealm();
                realm.commitTransaction();
                // Redraws the list so the row count drops by one.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
