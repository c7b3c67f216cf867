/*
 * Declares OutputViewModel, a Hilt view model with no members.
 */
package ai.cyvevia.video.output

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class OutputViewModel : ViewModel()
