package com.obririx.uptodate;

import org.junit.After;
import org.junit.runner.RunWith;

/** What every test shares: the runner, and no screen left open for the next test. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    @After
    public void closeScreens() {
        App.closeAll();
    }
}
