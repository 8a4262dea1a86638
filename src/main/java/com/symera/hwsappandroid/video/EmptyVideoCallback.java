package com.symera.hwsappandroid.video;

/**
 * Empty implementation of each w7.b_2 callback shown; every override ignores its url and
 * arguments. Extend it and override only the callbacks you need.
 */
public class EmptyVideoCallback extends w7.b_2 {

    @Override
    public void b(String url, Object... objects) {

    }

    @Override
    public void C(String url, Object... objects) {

    }

    @Override
    public void D(String url, Object... objects) {

    }

    @Override
    public void E(String url, Object... objects) {

    }

    @Override
    public void F(String url, Object... objects) {

    }

    @Override
    public void G(String url, Object... objects) {

    }

    @Override
    public void I(String url, Object... objects) {

    }

    @Override
    public void J(String url, Object... objects) {

    }

    @Override
    public void e(String url, Object... objects) {

    }

    @Override
    public void f(String url, Object... objects) {

    }

    @Override
    public void g(String url, Object... objects) {

    }

    @Override
    public void h(String url, Object... objects) {

    }

    @Override
    public void k(String url, Object... objects) {

    }

    @Override
    public void m(String url, Object... objects) {

    }

    @Override
    public void n(String url, Object... objects) {

    }

    @Override
    public void p(String url, Object... objects) {

    }

    @Override
    public void s(String url, Object... objects) {

    }

    @Override
    public void t(String url, Object... objects) {

    }

    @Override
    public void w(String url, Object... objects) {

    }

    @Override
    public void x(String url, Object... objects) {

    }

    @Override
    public void z(String url, Object... objects) {

    }
}
