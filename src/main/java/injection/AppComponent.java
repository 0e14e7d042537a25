/*
 * Dagger component, in singleton scope, that fills the @Inject fields of the three listed
 * activities from AppModule and from classes with @Inject constructors.
 */
package injection;

import com.landatro.telemensagem.feature.category.ui.CategoryActivity;
import com.landatro.telemensagem.feature.sounds.detail.ui.SoundDetailActivity;
import com.landatro.telemensagem.feature.sounds.list.pager.ui.SoundsPagerActivity;

import javax.inject.Singleton;

import dagger.Component;
import modules.AppModule;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(CategoryActivity activity);

    void inject(SoundDetailActivity activity);

    void inject(SoundsPagerActivity activity);
}
