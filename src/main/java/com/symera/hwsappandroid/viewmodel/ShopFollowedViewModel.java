/*
 * Empty ViewModel with no state or behaviour of its own.
 */
package com.symera.hwsappandroid.viewmodel;

import androidx.lifecycle.ViewModel;

public class ShopFollowedViewModel extends ViewModel{
}
