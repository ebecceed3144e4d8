/*
 * Creates every bears page's view model over one shared data source.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dratatia.miratia.ui.bears.PageViewModel

/**
 * Builds the bears pages' view model over their data source (the factory BearPageFragment hands
 * to viewModels).
 */
class BearsUseCase(private val dataSource: BearsDataSource) : ViewModelProvider.Factory {
    /**
     * Whatever class is asked for, a PageViewModel comes back, so this factory serves that type
     * only.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PageViewModel(dataSource) as T
}
