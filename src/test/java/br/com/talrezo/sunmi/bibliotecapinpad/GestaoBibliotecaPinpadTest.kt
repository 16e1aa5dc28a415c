package br.com.talrezo.sunmi.bibliotecapinpad

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import br.com.pridalia.possitefandroid.BaseApplication
import br.com.pridalia.possitefandroid.Screens
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.IdentificacaoTeclaPIN
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GestaoBibliotecaPinpadTest {
    @get:Rule val screens = Screens.Setup()

    @Test
    fun handsOutTheLibraryRegisteredByTheApplication() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseApplication)
        val layout = LinearLayout(app)
        val teclas = IdentificacaoTeclaPIN.values().associateWith { _ ->
            Button(app).also { it.id = View.generateViewId(); layout.addView(it) }.id
        }
        val teclado = GestaoBibliotecaPinpad.CriaInstanciaTecladoVirtual(layout, teclas)!!

        // The functions go to the PPCompImplementation BaseApplication registered, which hands the
        // keyboard's layout to the Sunmi PIN plug.
        assertTrue(GestaoBibliotecaPinpad.obtemInstanciaAcessoFuncoesPinpad().InformaTecladoPINVirtual(teclado))
    }
}
