/*
 * Hosts the app's pages in the single ft_fragment container. onCreate creates the MainViewModel
 * and stores two layouts in Constant's static fields. It adds HomeFragment only on a fresh start,
 * because after recreation the FragmentManager restores the current page itself. Results for
 * Constant.REQUEST_CODE are passed on to the page being shown.
 */
package com.zalroria.asksjinja.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.fragment.HomeFragment;
import com.zalroria.asksjinja.model.MainViewModel;
import com.zalroria.asksjinja.utils.Constant;

/*** メイン画面: 各ページは ft_fragment に切り替える ***/
public class MainActivity extends FragmentActivity {

    public MainViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Scoped to this activity through the AndroidViewModelFactory, so the same instance
        // survives configuration changes.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(MainViewModel.class);
        // These static fields keep views of this activity; each onCreate replaces them with the
        // new views.
        Constant.basicLayout = findViewById(R.id.rlt_main_basic);
        Constant.gifLayout = findViewById(R.id.rlt_gif);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.ft_fragment, new HomeFragment()).commit();
        }
    }

    //Google Pay の結果 (AutoResolveHelper がこの Activity で受ける) を表示中のページに渡す
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ft_fragment);
        // Results with any other request code stop here, as do results that arrive while no page
        // is in the container.
        if (requestCode == Constant.REQUEST_CODE && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
