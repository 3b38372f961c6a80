package com.ixroria.gotquiz.game.stage.base;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ixroria.gotquiz.game.screen.GameScreen;

/**
 * Base for win stages. It holds the game screen and a table that fills its parent, for subclasses
 * to fill and add. Its input hooks do nothing, and isEnabled always reports true.
 */
public class BaseWinStage extends Stage {
    public GameScreen gameScreen;
    protected Table table;

    public BaseWinStage(GameScreen gameScreen, Viewport viewport) {
        super(viewport);
        this.gameScreen = gameScreen;
        table = new Table();
        table.setFillParent(true);
    }

    public void enable() {
    }

    public void disable() {
    }


    public boolean isEnabled() {
        return true;
    }
    public void customDraw() {
    }
}
