/*
 * Fetches every document of the Firestore users collection once, in onCreate, and lists them in a
 * RecyclerView. loadUsers fills the activity's users list, and the inner UserAdapter reads that
 * same list by position. The list may therefore change only on the main thread, and each change
 * must be followed by notifyDataSetChanged. A progress bar covers the fetch. Success or failure
 * hides it, and failure also shows a toast with the error message and leaves the list as it was.
 */
package com.elrara.pcsgeotag.users;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrara.pcsgeotag.databinding.ActivityUserListBinding;
import com.elrara.pcsgeotag.databinding.ItemUserBinding;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Admin screen: every document of the users collection as its phone number and sign-up time.
 */
public class UserListActivity extends AppCompatActivity {
    private ActivityUserListBinding binding;
    /**
     * Shared by loadUsers and the adapter. Both exist from construction, so the adapter can be
     * attached before data arrives and starts with zero items.
     */
    private final List<DocumentSnapshot> users = new ArrayList<>();
    private final UserAdapter userAdapter = new UserAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.userListToolbar.appToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Users");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.userListRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.userListRecyclerview.setAdapter(userAdapter);
        // Runs after the adapter is attached, so the notifyDataSetChanged in the success callback
        // reaches the RecyclerView.
        loadUsers();
    }

    private void loadUsers() {
        binding.userListProgressbar.setVisibility(View.VISIBLE);
        FirebaseFirestore.getInstance().collection("users").get()
                .addOnSuccessListener(this, querySnapshot -> {
                    // Clearing first keeps a repeated load from duplicating rows.
                    users.clear();
                    users.addAll(querySnapshot.getDocuments());
                    userAdapter.notifyDataSetChanged();
                    binding.userListProgressbar.setVisibility(View.GONE);
                })
                .addOnFailureListener(this, e -> {
                    binding.userListProgressbar.setVisibility(View.GONE);
                    Toast.makeText(this, "Error while loading users: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    private class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserViewHolder(ItemUserBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            DocumentSnapshot user = users.get(position);
            holder.item.itemUserNumber.setText(user.getString("phoneNumber"));
            // A missing timestamp field gives null, which is shown as an empty string. A present
            // one is formatted as day/month/year with a 12-hour clock and a US AM or PM marker.
            Date timestamp = user.getDate("timestamp");
            holder.item.itemUserTimestamp.setText(timestamp == null ? ""
                    : new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).format(timestamp));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        class UserViewHolder extends RecyclerView.ViewHolder {
            final ItemUserBinding item;

            UserViewHolder(ItemUserBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
