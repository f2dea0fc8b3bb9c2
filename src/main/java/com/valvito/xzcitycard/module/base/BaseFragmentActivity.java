package com.valvito.xzcitycard.module.base;

/**
 * Base of the NEW screens that hold fragments (support fragment manager of AppCompatActivity).
 */
public class BaseFragmentActivity extends BaseActivity {
}
