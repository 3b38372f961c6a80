/*
 * Common base for menu stages, giving subclasses a fill-parent table to populate and empty
 * back-key and resume hooks that MainMenuScreen calls.
 */
package com.ixroria.gotquiz.menu.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;

public class BaseMenuStage extends Stage {

    protected Table table;

    public BaseMenuStage(Viewport viewport) {
        super(viewport);

        table = new Table();
        table.setFillParent(true);
    }

    public void handleBackKeyPress() {
    }

    public void resume() {
    }

}
