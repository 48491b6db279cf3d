package com.zm.module_king;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import com.zm.module_king.databinding.FragmentKingVideoBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentKingVideoBindingTest {
  @Test
  public void inflatesTheVideoContainer() {
    FragmentKingVideoBinding binding = FragmentKingVideoBinding.inflate(
        LayoutInflater.from(RuntimeEnvironment.getApplication()));
    assertSame(binding.getRoot(), binding.container);
    assertSame(binding.container, binding.getRoot().findViewById(R.id.flVideo));
  }
}
