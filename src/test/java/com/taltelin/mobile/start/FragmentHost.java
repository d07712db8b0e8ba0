package com.taltelin.mobile.start;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The start command's host for a fragment that nothing in the app hosts (its `fragment:` step):
 * shows the fragment named by the extra {@link #FRAGMENT} alone, with the other extras as its arguments.
 */
public class FragmentHost extends AppCompatActivity {
  static final String FRAGMENT = "start.fragment";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) return;
    Bundle arguments = new Bundle(getIntent().getExtras());
    String name = arguments.getString(FRAGMENT);
    arguments.remove(FRAGMENT);
    Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
    fragment.setArguments(arguments);
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
  }
}
