/*
 * Abstract component base that keeps the ChapterController given at construction in a public final
 * repository field.
 */
package account.businesscoop;

import app.ui.component.ComponentBase;
import navigator.ChapterController;

public abstract class BaseController extends ComponentBase {

    public final ChapterController repository;

    public BaseController(ChapterController repository) {
        this.repository = repository;
    }
}
