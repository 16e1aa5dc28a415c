/*
 * Draws a loading indicator centred in a white full-screen column, with the given message in gray
 * below it. The message is a plain parameter, so it changes only when the caller passes new text.
 * The JvmName keeps the Java-facing class name as LoadingFragmentKt instead of the default derived
 * from the file name.
 */
@file:JvmName("LoadingFragmentKt")

package br.com.pridalia.possitefandroid.view.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.pridalia.ds.loading.PridaliaDSLoading

@Composable
fun LoadingView(updateMessage: String) {
    // background comes before padding in the chain, so white also fills the 20dp inset.
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.White)
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PridaliaDSLoading()
        Text(
            text = updateMessage,
            modifier = Modifier.padding(top = 10.dp),
            color = Color.Gray,
            fontSize = 20.sp
        )
    }
}
